package talvatra;

import java.io.File;

/**
 * Checks of local paths.
 */
final class PathChecks {
    private PathChecks() {
    }

    /**
     * True when the path exists, and is a directory when one is asked for.
     */
    static boolean exists(File file, boolean directory) {
        return directory ? file.isDirectory() : file.exists();
    }
}
