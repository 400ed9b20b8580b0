/*
 * Copies the bytes behind a URL into a target file. It creates any missing parent directories of
 * the target first and overwrites a file already there, so `copy` needs no prior setup.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies a chosen licence file to where the program reads its licence from.
 */
final class LicenseCopier {
    private LicenseCopier() {
    }

    static void copy(URL source, File target) throws IOException {
        File directory = target.getAbsoluteFile().getParentFile();
        // A null parent skips the check, and a failed `mkdirs` throws before the source is opened.
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create the directory " + directory);
        }
        InputStream in = source.openStream();
        try {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // Closing in `finally` releases the stream even when the copy fails.
            in.close();
        }
    }
}
