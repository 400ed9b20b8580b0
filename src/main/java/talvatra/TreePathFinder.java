package talvatra;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Finds the path of a node in a tree.
 */
final class TreePathFinder {
    private TreePathFinder() {
    }

    /**
     * The path to the tree node that is or carries node, or null.
     */
    public static TreePath findPath(JTree tree, Object node) {
        return TreeUtils.findPath(tree, node);
    }
}
