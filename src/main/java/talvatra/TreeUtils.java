package talvatra;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Finds the tree path of a node object in a tree whose nodes carry their objects.
 */
final class TreeUtils {
    private TreeUtils() {
    }

    /**
     * The path to the tree node carrying value, or null when the tree does not show it.
     */
    public static TreePath findPath(JTree tree, Object value) {
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        if (root instanceof DefaultMutableTreeNode) {
            Enumeration nodes = ((DefaultMutableTreeNode) root).breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
                if (node.getUserObject() == value || node == value) {
                    return new TreePath(node.getPath());
                }
            }
            return null;
        }
        return find(model, new TreePath(root), value);
    }

    private static TreePath find(TreeModel model, TreePath path, Object value) {
        Object node = path.getLastPathComponent();
        if (node == value) {
            return path;
        }
        for (int i = 0; i < model.getChildCount(node); i++) {
            TreePath found = find(model, path.pathByAddingChild(model.getChild(node, i)), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
