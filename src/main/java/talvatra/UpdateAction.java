package talvatra;

/**
 * Helpers of the update commands: the name of an update to a revision, and whether a directory
 * has repository items that its working copy does not hold yet.
 */
final class UpdateAction {
    private UpdateAction() {
    }

    /**
     * "Update" for HEAD (null), "Update to revision N" otherwise.
     */
    static String describeRevision(Long revision) {
        return revision == null || revision.longValue() < 0 ? "Update" : "Update to revision " + revision;
    }

    /**
     * True for a directory: the repository may hold items below it that are not in the working copy
     * yet, below a lower depth or excluded.
     */
    static boolean needsParentUpdate(LogEntry3 entry) {
        return entry != null && !entry.isFile();
    }
}
