package talvatra;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Finds nodes and paths in trees.
 */
final class TreePaths {
    private TreePaths() {
    }

    /**
     * The node of the tree that shows the value; null when none does.
     */
    static TreePathNode find(TreeComponent tree, Object value) {
        if (value == null) {
            return null;
        }
        Object root = tree.getTree().getModel().getRoot();
        return root instanceof TreeNode ? find((TreeNode) root, value) : null;
    }

    private static TreePathNode find(TreeNode node, Object value) {
        if (node instanceof TreePathNode && value.equals(((TreePathNode) node).getValue())) {
            return (TreePathNode) node;
        }
        for (Enumeration children = node.children(); children.hasMoreElements();) {
            TreePathNode found = find((TreeNode) children.nextElement(), value);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The path of the sibling just before the path's node; null when it is the first child or the
     * root.
     */
    static TreePath adjacent(TreePath path, JTree tree) {
        TreePath parentPath = path.getParentPath();
        if (parentPath == null) {
            return null;
        }
        TreeModel model = tree.getModel();
        Object parent = parentPath.getLastPathComponent();
        int index = model.getIndexOfChild(parent, path.getLastPathComponent());
        return index > 0 ? parentPath.pathByAddingChild(model.getChild(parent, index - 1)) : null;
    }
}
