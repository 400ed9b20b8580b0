package talvatra;

import java.io.File;

/**
 * The file monitor's backend on the Mac. Directories are watched under their canonical paths
 * (/var is /private/var there), and each event is reported for every path registered for it.
 */
final class MacFileWatcher {
    private MacFileWatcher() {
    }

    /**
     * Null when no watch service is available. The watch service keeps no state on disk, so
     * the monitor's state directory is not needed.
     */
    static FileWatchBackend create(File stateDirectory) {
        DirectoryWatcher watcher = DirectoryWatcher.create();
        return watcher != null ? new CanonicalFileMap(watcher) : null;
    }
}
