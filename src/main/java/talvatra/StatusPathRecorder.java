/*
 * Decorates a status visitor. Each file or directory status is stored in a shared map, keyed by
 * the root joined with the status path, and then forwarded unchanged to the delegate. Each record
 * is stored before its event is forwarded.
 */
package talvatra;

import java.util.Map;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusVisitor;

// Forwards status events while capturing path-to-status mapping for later lookups.
class StatusPathRecorder extends StatusVisitor {
    private final RepositoryPath root;
    /**
     * Shared with the caller. Entries here are only added or replaced, never removed.
     */
    private final Map statusByPath;
    private final StatusVisitor delegate;

    public StatusPathRecorder(RepositoryPath root, Map statusByPath, StatusVisitor delegate) {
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
    public void onFileStatus(FileStatus status) {
        // A file status replaces any earlier record for the path and starts with no change info.
        statusByPath.put(ModelPath.join(root, status.getPath()), PathStatus.ofNode(status, null));
        delegate.onFileStatus(status);
    }

    @Override
    public void onDirectoryStatus(DirectoryStatus status) {
        final ModelPath path = ModelPath.join(root, status.getPath());
        // A directory update keeps the change info of any earlier record for the same path, such
        // as one written by a file status. With no earlier record, the change info is null.
        final PathStatus previous = (PathStatus) statusByPath.get(path);
        statusByPath.put(path, PathStatus.ofUpdate(status,
                previous != null ? previous.getChangeInfo() : null));
        delegate.onDirectoryStatus(status);
    }
}
