package talvatra;

/**
 * The state of a node's properties: unknown, unchanged, locally modified, changed in the
 * repository, or conflicted.
 */
public enum PropertyState {
    NONE,
    UNCHANGED,
    MODIFIED,
    REMOTE_MODIFIED,
    CONFLICTED;

    /**
     * The properties that changed locally and in the repository count as conflicted.
     */
    public static final PropertyState NORMAL = UNCHANGED;

    public static PropertyState of(boolean remoteChanged, boolean localChanged) {
        if (remoteChanged && localChanged) {
            return CONFLICTED;
        }
        return remoteChanged ? REMOTE_MODIFIED : localChanged ? MODIFIED : UNCHANGED;
    }
}
