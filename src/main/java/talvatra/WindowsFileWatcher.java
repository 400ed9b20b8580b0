package talvatra;

/**
 * The file monitor's backend on Windows, where the watch service uses the system's directory
 * change notifications.
 */
final class WindowsFileWatcher {
    private WindowsFileWatcher() {
    }

    /**
     * Null when no watch service is available.
     */
    static FileWatchBackend create() {
        return DirectoryWatcher.create();
    }
}
