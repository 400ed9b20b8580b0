package talvatra;

/**
 * What happened to a path in a revision, as the revision graph sees it, and the kind of node a
 * changed path names.
 */
public enum NodeKind {
    /**
     * The repository root itself.
     */
    ROOT,
    /**
     * The path was added, with or without a copy source (log action 'A').
     */
    COPY,
    /**
     * The path was replaced by a copy (log action 'R').
     */
    BRANCH_POINT,
    /**
     * The path was modified in place (log action 'M').
     */
    MERGE_SOURCE,
    /**
     * The path was deleted (log action 'D').
     */
    MERGE_TARGET,
    /**
     * A file.
     */
    FILE,
    /**
     * A directory.
     */
    DIR
}
