package talvatra;

/**
 * One changed path of a log entry as the revision graph uses it: what happened to the path and,
 * for a copy, where it was copied from.
 */
public final class HistoryNode {
    private final NodeKind kind;
    private final RepositoryUrl path;
    private final RepositoryUrl copySource;
    private final long copyRevision;

    /**
     * @param copySource null when the path was not copied; copyRevision is then ignored
     */
    public HistoryNode(NodeKind kind, RepositoryUrl path, RepositoryUrl copySource, long copyRevision) {
        this.kind = kind;
        this.path = path;
        this.copySource = copySource;
        this.copyRevision = copyRevision;
    }

    public NodeKind getKind() {
        return kind;
    }

    public RepositoryUrl getPath() {
        return path;
    }

    public RepositoryUrl getCopySource() {
        return copySource;
    }

    /**
     * The revision the copy source was taken from; -1 without a copy source.
     */
    public long getCopyRevision() {
        return copySource != null ? copyRevision : -1;
    }

    public String toString() {
        return kind + " " + path + (copySource != null ? " (from " + copySource + "@" + copyRevision + ")" : "");
    }
}
