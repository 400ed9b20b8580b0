package talvatra;

import javax.swing.tree.TreePath;

/**
 * Selects nodes of trees.
 */
final class TreeSelections {
    private TreeSelections() {
    }

    /**
     * Selects the node and scrolls it into view; null clears the selection.
     */
    static void select(TreeComponent tree, NodeBase node) {
        if (node == null) {
            tree.getSelectionModel().clearSelection();
            return;
        }
        TreePath path = node.getPath();
        tree.getTree().expandPath(path.getParentPath() != null ? path.getParentPath() : path);
        tree.getSelectionModel().setSelectionPath(path);
        tree.getTree().scrollPathToVisible(path);
    }
}
