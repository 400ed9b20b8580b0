package talvatra;

/**
 * Told when nodes of a project change or are removed.
 */
interface TreeNodeListener {
    void onNodeChanged(ChangeSetHolder holder);

    void onNodeRemoved(ChangeSetHolder holder);
}
