package talvatra;

/**
 * Told by the file monitor about changes below a watched directory.
 */
public interface FileChangeListener {
    void fileChanged(FileChangeEvent event);
}
