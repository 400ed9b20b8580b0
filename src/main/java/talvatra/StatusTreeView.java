/*
 * Swing tree that shows a LogEntry3 hierarchy. createComponent builds the TreeView with a hidden
 * placeholder root, and setRoot later installs or updates a TreePathNode root and loads its
 * children through a filtered node model. The methods that use tree depend on createComponent
 * having set it first.
 */
package talvatra;

import java.awt.Container;
import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeModel;

import org.jetbrains.annotations.NotNull;

public final class StatusTreeView {
    private final AcceptAllFilter treeModel;
    private final DateFormat dateFormat;
    /**
     * Null until createComponent runs.
     */
    private TreeView tree;

    public StatusTreeView(@NotNull DateFormat format) {
        if (format == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            this.treeModel = new AcceptAllFilter();
            this.dateFormat = format;
        }
    }

    /**
     * Returns a new wrapper on every call, around the same TreeView.
     */
    public TreeComponent getTree() {
        return new TreeComponent(this.tree);
    }

    /**
     * Null when nothing is selected or when the selected node is not a TreePathNode, for example
     * the placeholder root.
     */
    public LogEntry3 getSelectedStatus() {
        Object selected;
        return (selected = this.getTree().getLastSelectedPathComponent()) instanceof TreePathNode ? (LogEntry3) ((TreePathNode) selected).getValue() : null;
    }

    /**
     * Reads the value of the model root rather than the selection; returns null while the
     * placeholder root is installed.
     */
    public LogEntry3 findSelectedStatus() {
        TreePathNode node = findRootNode();
        return node != null ? (LogEntry3) node.getValue() : null;
    }

    /**
     * The tree starts with a NodeBase placeholder root and the root hidden; setRoot replaces it
     * later.
     */
    public JComponent createComponent(Container container) {
        tree = new TreeView(new NodeBase());
        TreeComponent treeComponent = new TreeComponent(tree);
        treeComponent.initialize();
        treeComponent.setShowsRootHandles(true);
        treeComponent.setCellRenderer(TreeTable.createRenderer(new NodeRenderer(this.dateFormat, null, null, false)));
        treeComponent.expandAll();
        treeComponent.resetSelection();
        treeComponent.setRootVisible(false);
        return new TreePane(this.getTree(), container);
    }

    /**
     * A null collection resets the tree to a hidden placeholder root, as clearTree does but
     * without updateUI.
     */
    public void setRoot(LogEntry3 statusCollection, FilterSource filterSource) {
        if (statusCollection != null) {
            TreePathNode rootNode;
            // An existing TreePathNode root is reused with the new item, so the current model
            // stays; otherwise a new model is built around a new root.
            if ((rootNode = findRootNode()) != null) {
                rootNode.setItem(statusCollection);
            } else {
                TreePathNode newRoot = new TreePathNode(statusCollection);
                tree.setModel(new DefaultTreeModel(newRoot));
            }

            getTree().setRootVisible(true);
            // A new node model is built on every call, combining the accept-all filter with the
            // caller's filter source, and it loads nodes down to EXPAND_LEVELS.
            TreeNodeModel nodeModel = new TreeNodeModel(new FilterNodeProvider(this.treeModel, filterSource), this.treeModel);
            nodeModel.load(tree, TreeNodeModel.EXPAND_LEVELS);
            // Row 0 is the root, now visible, so it is selected only when nothing else is already
            // selected.
            if (this.getSelectedStatus() == null) {
                this.getTree().setSelectionRow(0);
            }
        } else {
            getTree().setRootVisible(false);
            tree.setModel(new DefaultTreeModel(new NodeBase()));
        }

    }

    /**
     * updateUI forces the component to redraw after the model swap.
     */
    public void clearTree() {
        getTree().setRootVisible(false);
        tree.setModel(new DefaultTreeModel(new NodeBase()));
        this.tree.getComponent().updateUI();
    }

    /**
     * Returns null while the root is the NodeBase placeholder installed by createComponent,
     * setRoot(null) or clearTree.
     */
    private TreePathNode findRootNode() {
        Object rootNode = tree.getModel().getRoot();
        return !(rootNode instanceof TreePathNode) ? null : (TreePathNode) rootNode;
    }
}
