package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers on files and directories.
 */
final class FileUtil {
    private FileUtil() {
    }

    static boolean isAbsolute(File file) {
        return file.isAbsolute();
    }

    /**
     * With asFile set only a regular file counts.
     */
    static boolean exists(File file, boolean asFile) {
        return asFile ? file.isFile() : file.exists();
    }

    /**
     * The entries of the directory; empty when it cannot be listed.
     */
    static List listFiles(File dir) {
        File[] files = dir.listFiles();
        return files != null ? new ArrayList(Arrays.asList(files)) : new ArrayList();
    }

    /**
     * Copies the content of from to to, replacing it; the modification time is kept.
     */
    static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }

    static boolean deleteFile(File file) {
        return file.delete();
    }

    static boolean delete(File file) {
        return deleteRecursively(file);
    }

    /**
     * Deletes the file or the directory with everything below it; links are removed, not
     * followed. True when nothing is left.
     */
    static boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Creates a new directory with a unique name in the system's temporary directory.
     */
    static File createTempDirectory(String prefix, String suffix) throws IOException {
        File file = File.createTempFile(prefix, "." + suffix);
        if (!file.delete() || !file.mkdir()) {
            throw new IOException("Could not create the temporary directory " + file);
        }
        return file;
    }
}
