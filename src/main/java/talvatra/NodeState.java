package talvatra;

/**
 * The state of a file or directory as the status cache stores it.
 */
public enum NodeState {
    NONE,
    MODIFIED,
    ADDED,
    DELETED,
    UNVERSIONED,
    CONFLICTED,
    EXTERNAL,
    LOCKED,
    PROPS_MODIFIED,
    COPIED,
    UNSCANNED,
    UNKNOWN
}
