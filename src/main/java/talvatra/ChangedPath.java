package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * A changed path of a revision with its full repository URL and the kind of change.
 */
public final class ChangedPath {
    private final RepositoryUrl url;
    private final ChangeKind kind;
    private final SVNNodeKind nodeKind;
    private final PegLocation copyFrom;

    public ChangedPath(@NotNull RepositoryUrl url, @NotNull ChangeKind kind, SVNNodeKind nodeKind, PegLocation copyFrom) {
        this.url = url;
        this.kind = kind;
        this.nodeKind = nodeKind;
        this.copyFrom = copyFrom;
    }

    /**
     * The changed path of the log, taken below the repository root.
     */
    public static ChangedPath of(@NotNull RepositoryUrl root, @NotNull LogChangedPath change) {
        PegLocation copyFrom = change.getCopyFromPath() != null
                ? new PegLocation(root.resolve(ModelPath.parse(change.getCopyFromPath())), change.getCopyRevision()) : null;
        return new ChangedPath(root.resolve(ModelPath.parse(change.getPath())), kindOf(change.getAction(), copyFrom != null),
                change.getNodeKind(), copyFrom);
    }

    static ChangeKind kindOf(char action, boolean copied) {
        switch (action) {
            case 'A':
                return copied ? ChangeKind.COPIED : ChangeKind.ADDED;
            case 'D':
                return ChangeKind.REMOVED;
            case 'R':
                return ChangeKind.REPLACED;
            default:
                return ChangeKind.MODIFIED;
        }
    }

    public RepositoryUrl getPath() {
        return url;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public ChangeKind getKind() {
        return kind;
    }

    public boolean isDirectory() {
        return nodeKind == SVNNodeKind.DIR;
    }

    /**
     * FILE or DIR; null when the log did not tell the node kind.
     */
    public NodeKind getNodeKind() {
        return nodeKind == SVNNodeKind.FILE ? NodeKind.FILE : nodeKind == SVNNodeKind.DIR ? NodeKind.DIR : null;
    }

    /**
     * Where the path was copied from; null unless it was copied.
     */
    public PegLocation getCopyFrom() {
        return copyFrom;
    }

    public String toString() {
        return kind + " " + url;
    }
}
