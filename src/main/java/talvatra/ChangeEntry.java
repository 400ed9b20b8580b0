package talvatra;

/**
 * One row of a change report: the changed item's path, what happened to it, and on which sides
 * (repository, working copy) it exists.
 */
interface ChangeEntry {
    RepositoryPath getNode();

    ChangeKind getAction();

    boolean isInRepository();

    boolean isInWorkingCopy();

    /**
     * The view of the entry's changes.
     */
    ChangeView createView(ParentWindow parent);
}
