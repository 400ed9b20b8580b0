package talvatra;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Selects a path of a tree, expanding its parents and scrolling it into view.
 */
final class TreeSelector {
    private TreeSelector() {
    }

    public static void select(JTree tree, TreePath path) {
        if (path.getParentPath() != null) {
            tree.expandPath(path.getParentPath());
        }
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
    }
}
