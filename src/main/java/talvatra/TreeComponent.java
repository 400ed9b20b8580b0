package talvatra;

import java.awt.event.FocusListener;
import java.beans.PropertyChangeListener;

import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jetbrains.annotations.NotNull;

/**
 * Sets up and drives a tree view the way the program's trees behave: expanding, selecting,
 * tool tips and, when asked, expanding nodes as they are added.
 */
public class TreeComponent {
    private final TreeView tree;
    private AutoExpander autoExpander;

    public TreeComponent(@NotNull TreeView tree) {
        this.tree = tree;
    }

    /**
     * The tree this component drives.
     */
    public TreeView getTree() {
        return tree;
    }

    /**
     * Applies the program's tree defaults: rows as high as their content, a double click toggles
     * a node, and the tree scrolls to show expanded children.
     */
    public void initialize() {
        tree.setRowHeight(0);
        tree.setToggleClickCount(2);
        tree.setScrollsOnExpand(true);
    }

    /**
     * Shows the tool tips that the cell renderer gives.
     */
    public void installToolTips() {
        ToolTipManager.sharedInstance().registerComponent(tree);
    }

    /**
     * While on, the parent of every node added to the model is expanded.
     */
    public void setAutoExpand(boolean autoExpand) {
        if (autoExpand && autoExpander == null) {
            autoExpander = new AutoExpander(tree);
            tree.getModel().addTreeModelListener(autoExpander);
        } else if (!autoExpand && autoExpander != null) {
            tree.getModel().removeTreeModelListener(autoExpander);
            autoExpander = null;
        }
    }

    /**
     * Expands the path, and with all every node below it.
     */
    public void expand(TreePath path, boolean all) {
        if (path == null) {
            return;
        }
        tree.expandPath(path);
        if (all) {
            TreeModel model = tree.getModel();
            Object node = path.getLastPathComponent();
            for (int i = 0; i < model.getChildCount(node); i++) {
                Object child = model.getChild(node, i);
                if (!model.isLeaf(child)) {
                    expand(path.pathByAddingChild(child), true);
                }
            }
        }
    }

    public void expandAll() {
        Object root = tree.getModel().getRoot();
        if (root != null) {
            expand(new TreePath(root), true);
        }
    }

    /**
     * Clears the selection.
     */
    public void resetSelection() {
        tree.clearSelection();
    }

    public TreeSelectionModel getSelectionModel() {
        return tree.getSelectionModel();
    }

    public Object getLastSelectedPathComponent() {
        return tree.getLastSelectedPathComponent();
    }

    public void setSelectionRow(int row) {
        tree.setSelectionRow(row);
    }

    public void setRootVisible(boolean visible) {
        tree.setRootVisible(visible);
    }

    public void setShowsRootHandles(boolean shows) {
        tree.setShowsRootHandles(shows);
    }

    public void setLargeModel(boolean large) {
        tree.setLargeModel(large);
    }

    public void setVisibleRowCount(int rows) {
        tree.setVisibleRowCount(rows);
    }

    public void setCellRenderer(TreeCellRenderer renderer) {
        tree.setCellRenderer(renderer);
    }

    public boolean isEnabled() {
        return tree.isEnabled();
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        tree.addTreeSelectionListener(listener);
    }

    public void addTreeExpansionListener(TreeExpansionListener listener) {
        tree.addTreeExpansionListener(listener);
    }

    public void addFocusListener(FocusListener listener) {
        tree.addFocusListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        tree.addPropertyChangeListener(listener);
    }

    public boolean requestFocusInWindow() {
        return tree.requestFocusInWindow();
    }

    /**
     * Expands the parent of each node added to the tree's model.
     */
    private static final class AutoExpander implements TreeModelListener {
        private final TreeView tree;

        AutoExpander(TreeView tree) {
            this.tree = tree;
        }

        public void treeNodesInserted(TreeModelEvent event) {
            tree.expandPath(event.getTreePath());
        }

        public void treeStructureChanged(TreeModelEvent event) {
            if (event.getTreePath() != null) {
                tree.expandPath(event.getTreePath());
            }
        }

        public void treeNodesChanged(TreeModelEvent event) {
        }

        public void treeNodesRemoved(TreeModelEvent event) {
        }
    }
}
