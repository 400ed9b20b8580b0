package talvatra;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Helpers on the paths of a tree view.
 */
final class TreeHelper {
    private TreeHelper() {
    }

    /**
     * Expands the path's parents and scrolls the path into view; returns the path.
     */
    static TreePath ensureVisible(TreePath path, JTree tree) {
        tree.makeVisible(path);
        tree.scrollPathToVisible(path);
        return path;
    }
}
