package talvatra;

import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

/**
 * Searches the visible rows of a tree for a node whose text starts with what the user typed,
 * from the selection onwards, wrapping around.
 */
final class TreeSearchModel {
    private final JTree tree;

    TreeSearchModel(JTree tree) {
        this.tree = tree;
    }

    /**
     * Selects the next row starting with prefix; false when there is none.
     */
    public boolean findNext(String prefix) {
        if (prefix == null || prefix.length() == 0 || tree.getRowCount() == 0) {
            return false;
        }
        int start = Math.max(0, tree.getLeadSelectionRow() + 1) % tree.getRowCount();
        TreePath path = tree.getNextMatch(prefix, start, Position.Bias.Forward);
        if (path == null) {
            return false;
        }
        tree.setSelectionPath(path);
        tree.scrollPathToVisible(path);
        return true;
    }
}
