/*
 * One-shot selector. After install it watches the model for node changes, and when a node matching
 * the filter appears under the tree table's current node, it selects that node's path and removes
 * itself. A change in the user's selection also removes it, unless the selected node is a summary
 * node or a file node whose log entry details are loaded. With a null filter it does nothing but
 * stays registered.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

final class TreeSelectionHandler3 implements TreeSelectionListener, TreeNodeListener {
    private final NodeModel treeModel;
    private final StatusTreeView2 treeView;
    private final EntryPath filter;

    public static TreeSelectionHandler3 install(NodeModel model, EntryPath filter, StatusTreeView2 view) {
        TreeSelectionHandler3 handler = new TreeSelectionHandler3(filter, model, view);
        model.addListener(handler);
        view.getTreeTable().getTree().addTreeSelectionListener(handler);
        return handler;
    }

    private TreeSelectionHandler3(EntryPath filter, NodeModel treeModel, StatusTreeView2 treeView) {
        this.filter = filter;
        this.treeModel = treeModel;
        this.treeView = treeView;
    }

    public void onNodeChanged(ChangeSetHolder holder) {
        // Each check below returns without selecting when the filter, current node, match or path
        // is missing, which leaves the handler installed to try again on the next change.
        if (this.filter == null) {
            return;
        }

        TreeTable table = this.treeView.getTreeTable();
        TreeNode current = (TreeNode) table.getCurrentNode();
        if (current == null) {
            return;
        }

        TreeNode match = FileNode.findNode(current, this.filter);
        if (match == null) {
            return;
        }

        TreePath path = TreePathFinder.findPath(table.getTree(), match);
        if (path == null) {
            return;
        }

        EnvironmentGuard.runInGuard(new TreeSelectionUpdate(this, table, path));
    }

    /**
     * A removal is handled like a change, so a match is still looked up.
     */
    public void onNodeRemoved(ChangeSetHolder holder) {
        this.onNodeChanged(holder);
    }

    public void valueChanged(TreeSelectionEvent event) {
        if (this.filter == null) {
            return;
        }

        TreeNode selected = (TreeNode) this.treeView.getTreeTable().getSelectedNode();
        if (selected == null) {
            return;
        }

        if (selected instanceof FileNode) {
            LogEntry3 entry = ((FileNode) selected).getLogEntry();
            // The handler keeps listening through these selections; any other non-null selection
            // uninstalls it.
            if (entry != null && entry.getDetails().isLoaded()) {
                return;
            }
        }

        if (selected instanceof SummaryNode) {
            return;
        }

        this.uninstall();
    }

    public void uninstall() {
        this.treeModel.removeListener(this);
        this.treeView.getTreeTable().getTree().removeTreeSelectionListener(this);
    }
}
