package talvatra;

/**
 * Where a walk over a local tree starts.
 */
final class TreeVisitMode {
    /**
     * At the root: the whole tree is walked.
     */
    static final ModelPath DEFAULT = ModelPath.ROOT;

    private TreeVisitMode() {
    }
}
