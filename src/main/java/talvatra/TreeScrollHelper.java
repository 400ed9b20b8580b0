package talvatra;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Selects a path of a tree and scrolls it into view.
 */
final class TreeScrollHelper {
    private TreeScrollHelper() {
    }

    public static void scrollTo(JTree tree, TreePath path) {
        if (path == null) {
            return;
        }
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }
}
