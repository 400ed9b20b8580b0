package talvatra;

import java.io.File;

/**
 * Makes sure a directory exists before files are read from or written into it.
 */
final class DirectoryHelper {
    private DirectoryHelper() {
    }

    /**
     * True when the directory exists; with create set, a missing directory and its parents are
     * created first.
     */
    static boolean ensureExists(File directory, boolean create) {
        if (directory.isDirectory()) {
            return true;
        }
        return create && directory.mkdirs();
    }
}
