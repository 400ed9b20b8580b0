package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The selection of a tree as the commands on it see it. Registered commands are refreshed
 * whenever the selection changes.
 */
final class SelectionRequest implements TreeSelectionListener {
    private final JTree tree;
    private final List actions = new ArrayList();

    SelectionRequest(JTree tree) {
        this.tree = tree;
        tree.addTreeSelectionListener(this);
    }

    /**
     * The lead selected path; null when nothing is selected.
     */
    TreePath getPath() {
        return tree.getSelectionPath();
    }

    /**
     * The selected TreePaths, in tree order.
     */
    List getSelectedPaths() {
        TreePath[] paths = tree.getSelectionPaths();
        if (paths == null) {
            return Collections.EMPTY_LIST;
        }
        List result = new ArrayList();
        for (int row = 0; row < tree.getRowCount(); row++) {
            TreePath path = tree.getPathForRow(row);
            if (tree.isPathSelected(path)) {
                result.add(path);
            }
        }
        return result;
    }

    /**
     * The selected nodes that are Rows, in tree order.
     */
    List getRows() {
        List result = new ArrayList();
        for (Iterator i = getSelectedPaths().iterator(); i.hasNext(); ) {
            Object node = ((TreePath) i.next()).getLastPathComponent();
            if (node instanceof Row) {
                result.add(node);
            }
        }
        return result;
    }

    void register(Task action) {
        actions.add(action);
        action.refresh();
    }

    void add(Task action) {
        register(action);
    }

    void registerAction(Task action) {
        register(action);
    }

    public void valueChanged(TreeSelectionEvent e) {
        refresh();
    }

    /**
     * Refreshes the registered commands, for example after the tree changed.
     */
    void refresh() {
        for (Iterator i = actions.iterator(); i.hasNext(); ) {
            ((Task) i.next()).refresh();
        }
    }
}
