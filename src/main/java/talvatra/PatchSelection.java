/*
 * Exposes the current selection of the patch preview's tree table and keeps its registered tasks
 * in step with it. The constructor attaches one SelectionRefresher to both the tree's and the
 * table's selection. Each change then makes every registered task refresh, and the tasks read the
 * selection back through getSelectedEntries and getSelectedDirectory.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * The live selection of the patch preview's tree table (the patch preview's "FileSelection"; the
 * project window's FileSelection is another class).
 */
final class PatchSelection implements SelectionSource {
    private final TreeTable treeView;
    /**
     * Tasks are kept in the order they were registered and are never removed.
     */
    private final List tasks = new ArrayList();

    PatchSelection(@NotNull TreeTable treeView) {
        this.treeView = treeView;
        SelectionRefresher refresher = new SelectionRefresher(this);
        treeView.getTree().addTreeSelectionListener(refresher);
        treeView.getTable().getSelectionModel().addListSelectionListener(refresher);
    }

    public List getSelectedEntries() {
        JTable table = treeView.getTable();
        List entries = new ArrayList();
        // Only file entries are returned; other selected rows, such as directories, are skipped.
        for (Iterator it = TableUtils.getSelectedItems(table).iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (item instanceof PatchFileEntry) {
                entries.add(item);
            }
        }
        return entries;
    }

    public Object getSelectedDirectory() {
        return treeView.getSelectedNode();
    }

    /**
     * The selection is empty only when no tree node and no file entry is selected.
     */
    public boolean isEmpty() {
        return getSelectedDirectory() == null && getSelectedEntries().isEmpty();
    }

    public void register(Task task) {
        tasks.add(task);
        // Refreshing right away fits the new task to the selection as it stands now.
        task.refresh();
    }

    void refreshTasks() {
        for (Iterator it = tasks.iterator(); it.hasNext(); ) {
            ((Task) it.next()).refresh();
        }
    }

    /**
     * Refreshes the registered commands when the tree or table selection changes.
     */
    static final class SelectionRefresher implements TreeSelectionListener, ListSelectionListener {
        private final PatchSelection owner;

        SelectionRefresher(PatchSelection owner) {
            this.owner = owner;
        }

        public void valueChanged(TreeSelectionEvent e) {
            owner.refreshTasks();
        }

        public void valueChanged(ListSelectionEvent e) {
            // Table events are skipped while the selection is still adjusting, as during a drag,
            // so the tasks refresh once at its end. Tree events always refresh.
            if (!e.getValueIsAdjusting()) {
                owner.refreshTasks();
            }
        }
    }
}
