package talvatra;

/**
 * Finds the directory selected in a compare view's tree.
 */
final class NodeFinder {
    private NodeFinder() {
    }

    /**
     * The selected directory (a DiffNode); null when none is selected.
     */
    static Object getSelectedNode(ViewModel viewModel) {
        return viewModel.getSelectedNode();
    }
}
