package talvatra;

/**
 * A model of a project's nodes that tells listeners when nodes change or are removed.
 */
interface NodeModel {
    void addListener(TreeNodeListener listener);

    void removeListener(TreeNodeListener listener);
}
