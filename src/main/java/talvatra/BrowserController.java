package talvatra;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Keeps a repository browser panel in step with its tree: a selection in the tree or the file
 * table becomes the panel's selected node, and the browser state's observers are told.
 * Professional features are offered on the selection only when the edition allows them.
 */
final class BrowserController {
    private final TreeTable treeTable;
    private final BrowserCallbacks callbacks;
    private final BrowserState state;
    private final EditionCheck editionCheck;

    BrowserController(TreeTable treeTable, BrowserCallbacks callbacks, BrowserState state, EditionCheck editionCheck) {
        this.treeTable = treeTable;
        this.callbacks = callbacks;
        this.state = state;
        this.editionCheck = editionCheck;
        treeTable.getTree().addTreeSelectionListener(new TreeListener(this));
        treeTable.getTable().getSelectionModel().addListSelectionListener(new ListSelectionHandler(this));
    }

    public void setTreeEnabled(boolean enabled) {
        treeTable.getTree().setEnabled(enabled);
        treeTable.getTable().setEnabled(enabled);
    }

    public boolean isProfessional() {
        return editionCheck != null && editionCheck.check();
    }

    /**
     * Reads the node selected in the tree into the panel and tells the observers.
     */
    public void refresh() {
        RepositoryNode node = selectedNode(treeTable.getTree());
        if (node != null && node != callbacks.getSelection()) {
            callbacks.setSelection(node);
        }
        // A directory that was never expanded is read now (the tree loads it on expansion), so its
        // files show.
        if (node != null && !node.isLoaded() && !node.isFailed()) {
            treeTable.getTree().expandPath(treeTable.getTree().getSelectionPath());
        }
        callbacks.scheduleRepaint();
        state.fireChanged();
    }

    /**
     * Refreshes the controller on every tree selection change.
     */
    private static final class TreeListener implements TreeSelectionListener {
        private final BrowserController controller;

        TreeListener(BrowserController controller) {
            this.controller = controller;
        }

        public void valueChanged(TreeSelectionEvent e) {
            controller.refresh();
        }
    }

    private static RepositoryNode selectedNode(JTree tree) {
        TreePath path = tree.getSelectionPath();
        Object node = path != null ? path.getLastPathComponent() : null;
        if (node instanceof DefaultMutableTreeNode) {
            node = ((DefaultMutableTreeNode) node).getUserObject();
        }
        if (node instanceof TreePathNode) {
            node = ((TreePathNode) node).getValue();
        }
        return node instanceof RepositoryNode ? (RepositoryNode) node : null;
    }
}
