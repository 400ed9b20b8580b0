package talvatra;

import java.util.Map;

// Forwards status events while capturing path-to-status mapping for later lookups.
class StatusPathRecorder implements com.miratra.svn.status.StatusVisitor {
    private final RepositoryPath root;
    private final Map statusByPath;
    private final com.miratra.svn.status.StatusVisitor delegate;

    public StatusPathRecorder(RepositoryPath root, Map statusByPath, com.miratra.svn.status.StatusVisitor delegate) {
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
    public void onNode(com.miratra.svn.status.NodeEvent status) {
        // A node event replaces any earlier record for the path and starts with no change info.
        statusByPath.put(RepositoryPath.resolve(root, status.getPath()), PathStatus.ofNode(status, null));
        delegate.onNode(status);
    }

    @Override
    public void onNodeUpdate(com.miratra.svn.status.NodeUpdateEvent status) {
        final RepositoryPath path = RepositoryPath.resolve(root, status.getPath());
        // An update keeps the change info from the previous record for the same path, if any.
        final PathStatus previous = (PathStatus) statusByPath.get(path);
        statusByPath.put(path, PathStatus.ofUpdate(status,
                previous != null ? previous.getChangeInfo() : null));
        delegate.onNodeUpdate(status);
    }

    @Override
    public void onEvent(com.miratra.svn.status.ScanEvent event) {
        // Other events pass through without being recorded.
        delegate.onEvent(event);
    }

    @Override
    public void onPath(RepositoryPath path) {
        delegate.onPath(path);
    }
}
