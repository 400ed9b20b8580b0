package talvatra;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree component; it is its own component and tree.
 */
public class TreeView extends JTree {
    public TreeView() {
        super(new DefaultMutableTreeNode());
    }

    public TreeView(TreeNode root) {
        super(root);
    }

    public TreeView getTree() {
        return this;
    }

    /**
     * Expands the root so its children show.
     */
    public void expandRoot() {
        expandRow(0);
    }

    /**
     * Shows the editable's context menu on the popup gesture over the tree.
     */
    public void apply(Editable editable) {
        addMouseListener(new EditableMenuListener(editable));
    }

    /**
     * Expands the node and, below it, levels - 1 further levels.
     */
    public void expandPath(TreePathNode node, int levels) {
        if (levels <= 0 || node == null) {
            return;
        }
        expandPath(node.getPath());
        for (Object child : node.getChildren()) {
            expandPath((TreePathNode) child, levels - 1);
        }
    }

    /**
     * Shows an editable's context menu where the popup gesture happens.
     */
    private static final class EditableMenuListener extends MouseAdapter {
        private final Editable editable;

        EditableMenuListener(Editable editable) {
            this.editable = editable;
        }

        public void mousePressed(MouseEvent e) {
            show(e);
        }

        public void mouseReleased(MouseEvent e) {
            show(e);
        }

        private void show(MouseEvent e) {
            if (e.isPopupTrigger()) {
                JPopupMenu menu = editable.getContextMenu();
                if (menu != null) {
                    menu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
        }
    }

    public TreeView getComponent() {
        return this;
    }

    /**
     * Shows the menu as the tree's context menu; a null menu (an empty one) is left out.
     */
    public void attach(JPopupMenu menu) {
        if (menu != null) {
            addMouseListener(new PopupListener(menu));
        }
    }

    public Object getRoot() {
        return getModel().getRoot();
    }

    /**
     * Replaces the root of the tree's model; the model and its listeners stay.
     */
    public void setRoot(TreeNode root) {
        ((DefaultTreeModel) getModel()).setRoot(root);
    }

    /**
     * The selected paths; null when nothing is selected.
     */
    public TreePath[] getSelection() {
        return getSelectionPaths();
    }
}
