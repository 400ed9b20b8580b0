/*
 * Stateless file helpers: copy overwrites the target, contentEquals compares two files byte by
 * byte, and createTempFile creates a fresh directory, not a file.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the patch support: copying, comparing content and temporary directories.
 */
final class FileOps {
    private FileOps() {
    }

    static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    static boolean contentEquals(File first, File second) throws IOException {
        // Different lengths settle the result without opening either file, e.g. 10 bytes against
        // 12 gives false at once.
        if (first.length() != second.length()) {
            return false;
        }
        InputStream in1 = new BufferedInputStream(new FileInputStream(first));
        try {
            InputStream in2 = new BufferedInputStream(new FileInputStream(second));
            try {
                for (int b = in1.read(); b >= 0; b = in1.read()) {
                    if (b != in2.read()) {
                        return false;
                    }
                }
                // Once the first file ends, the second must end too, or it is longer.
                return in2.read() < 0;
            } finally {
                in2.close();
            }
        } finally {
            in1.close();
        }
    }

    /**
     * A new, empty directory below parent.
     */
    static File createTempFile(String prefix, String suffix, File parent) throws IOException {
        // Prefix and suffix form one name prefix, since createTempDirectory takes no suffix.
        return Files.createTempDirectory(parent.toPath(), prefix + suffix).toFile();
    }
}
