package talvatra;

/**
 * Reads the selection of the log window's views.
 */
final class Selections {
    private Selections() {
    }

    /**
     * The node selected in the tree table's tree; null when none is.
     */
    static Object firstOf(TreeTable treeTable) {
        return treeTable.getSelectedNode();
    }
}
