/*
 * Carries out the handler's pending selection. It uninstalls the handler first, so selecting the
 * path cannot reach the handler's valueChanged, and then selects the path in the tree.
 */
package talvatra;

import javax.swing.tree.TreePath;

class TreeSelectionUpdate implements Runnable {
    final TreeTable selectionModel;
    final TreePath action;
    final TreeSelectionHandler3 handler;

    TreeSelectionUpdate(TreeSelectionHandler3 handler, TreeTable selectionModel, TreePath action) {
        this.handler = handler;
        this.selectionModel = selectionModel;
        this.action = action;
    }

    public void run() {
        this.handler.uninstall();
        TreeSelector.select(this.selectionModel.getTree(), this.action);
    }
}
