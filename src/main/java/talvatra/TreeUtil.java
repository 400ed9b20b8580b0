package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

/**
 * Reads the selected nodes of a tree and expands trees.
 */
final class TreeUtil {
    private TreeUtil() {
    }

    /**
     * The nodes of the selected paths; null when nothing is selected.
     */
    static List getNodes(TreePath[] selection) {
        if (selection == null || selection.length == 0) {
            return null;
        }
        List nodes = new ArrayList(selection.length);
        for (int i = 0; i < selection.length; i++) {
            nodes.add(selection[i].getLastPathComponent());
        }
        return nodes;
    }

    /**
     * The node of the first selected path; null when nothing is selected.
     */
    static BrowserTreeNode getFirstNode(TreePath[] selection) {
        return selection == null || selection.length == 0 ? null : (BrowserTreeNode) selection[0].getLastPathComponent();
    }

    static Object getSelectedNode(TreeComponent tree) {
        return tree.getLastSelectedPathComponent();
    }

    /**
     * Expands every node of the tree below root.
     */
    static void expand(TreeComponent tree, Object root) {
        tree.expand(new TreePath(((BrowserTreeNode) root).getPath()), true);
    }
}
