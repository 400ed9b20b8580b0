package talvatra;

/**
 * One entry of a change report as its viewer shows it: the changed path and the view of its
 * changes.
 */
interface ChangePresentation {
    RepositoryPath getNode();

    ChangeView createView(ParentWindow parent);
}
