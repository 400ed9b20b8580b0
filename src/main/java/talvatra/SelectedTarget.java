package talvatra;

/**
 * A repository path picked in a browser, and whether it is a directory.
 */
final class SelectedTarget {
    private final ModelPath path;
    private final boolean directory;

    SelectedTarget(ModelPath path, boolean directory) {
        this.path = path;
        this.directory = directory;
    }

    public ModelPath getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String toString() {
        return path + (directory ? "/" : "");
    }
}
