package talvatra;

/**
 * A tree conflict of a node: where the incoming change came from, whether the node is a
 * directory, and the action and reason Subversion gives.
 */
public final class TreeConflict {
    private final PegLocation sourceLocation;
    private final boolean directory;
    private final String action;
    private final String reason;

    public TreeConflict(PegLocation sourceLocation, boolean directory, String action, String reason) {
        this.sourceLocation = sourceLocation;
        this.directory = directory;
        this.action = action;
        this.reason = reason;
    }

    /**
     * Null when Subversion does not tell the source.
     */
    public PegLocation getSourceLocation() {
        return sourceLocation;
    }

    /**
     * The revision of the incoming change; -1 without a source.
     */
    public long getPegRevision() {
        return sourceLocation != null ? sourceLocation.getRevision() : -1;
    }

    public boolean isDirectory() {
        return directory;
    }

    public String getAction() {
        return action;
    }

    public String getReason() {
        return reason;
    }

    /**
     * How the conflict came about, such as "local edit, incoming delete".
     */
    public String getDescription() {
        return "local " + reason + ", incoming " + action;
    }
}
