package talvatra;

import java.io.File;
import java.util.Map;

// Forwards status events while capturing path-to-status mapping for later lookups.
class StatusPathRecorder implements com.miratra.svn.status.StatusHandler {
    private final RepositoryPath root;
    private final Map statusByPath;
    private final com.miratra.svn.status.StatusHandler delegate;
    private ModelPath firstTarget;
    private File scanRoot;

    public StatusPathRecorder(RepositoryPath root, Map statusByPath, com.miratra.svn.status.StatusHandler delegate) {
        if (root == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (statusByPath == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (delegate == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.root = root;
        this.statusByPath = statusByPath;
        this.delegate = delegate;
    }

    @Override
    public void onVersioned(com.miratra.svn.status.VersionedItem status) {
        // A node event replaces any earlier record for the path and starts with no change info.
        statusByPath.put(RepositoryPath.resolve(root, pathOf(status.getFile())), PathStatus.ofNode(status, null));
        delegate.onVersioned(status);
    }

    @Override
    public void onUnversioned(com.miratra.svn.status.UnversionedItem status) {
        final RepositoryPath path = RepositoryPath.resolve(root, pathOf(status.getFile()));
        // An update keeps the change info from the previous record for the same path, if any.
        final PathStatus previous = (PathStatus) statusByPath.get(path);
        statusByPath.put(path, PathStatus.ofUpdate(status,
                previous != null ? previous.getChangeInfo() : null));
        delegate.onUnversioned(status);
    }

    @Override
    public void onNotice(com.miratra.svn.status.ScanNotice event) {
        // Other events pass through without being recorded.
        delegate.onNotice(event);
    }

    @Override
    public void onPath(ModelPath path) {
        if (firstTarget == null) {
            firstTarget = path;
        }
        delegate.onPath(path);
    }

    /**
     * The path of the file relative to the scanned directory. The first item reported after the
     * first target is the target itself, which tells where the scanned directory is.
     */
    private String pathOf(File file) {
        if (scanRoot == null) {
            scanRoot = file;
            String target = firstTarget != null ? firstTarget.getRelativePath() : "";
            for (int i = target.isEmpty() ? 0 : target.split("/").length; i > 0; i--) {
                scanRoot = scanRoot.getParentFile();
            }
        }
        return scanRoot.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }
}
