package talvatra;

import javax.swing.JTable;

/**
 * A directory tree together with the file table that shows the selected directory's entries.
 */
public class TreeTable {
    private final TreeView tree;
    private final JTable table;

    public TreeTable(TreeView tree, JTable table) {
        this.tree = tree;
        this.table = table;
    }

    public TreeView getTree() {
        return tree;
    }

    public JTable getTable() {
        return table;
    }
}
