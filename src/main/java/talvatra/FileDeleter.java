package talvatra;

import java.io.File;
import java.nio.file.Files;

/**
 * Deletes files and directory trees from disk.
 */
final class FileDeleter {
    private FileDeleter() {
    }

    /**
     * Deletes the file or the directory with everything below it; a symbolic link is deleted
     * itself, not followed. Returns whether everything was deleted.
     */
    static boolean deleteRecursively(File file) {
        boolean deleted = true;
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleted &= deleteRecursively(child);
                }
            }
        }
        return file.delete() && deleted;
    }
}
