package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * The live selection of the merge preview's tree table: the directories of the tree and the
 * changed entries (NodeChanges) of the table. The commands registered with it are refreshed when
 * it changes; the window's states that the menus bind to it decide whether they are offered at all.
 */
final class MergeTreeModel implements SelectionSource {
    private final TreeTable treeTable;
    private final List tasks = new ArrayList();
    private final Map values = new HashMap();

    MergeTreeModel(@NotNull TreeTable treeTable) {
        this.treeTable = treeTable;
        SelectionRefresher refresher = new SelectionRefresher(this);
        treeTable.getTree().addTreeSelectionListener(refresher);
        treeTable.getTable().getSelectionModel().addListSelectionListener(refresher);
    }

    /**
     * The changed entries selected in the table, top to bottom.
     */
    public List getSelectedEntries() {
        JTable table = treeTable.getTable();
        List entries = new ArrayList();
        for (Iterator it = TableUtils.getSelectedItems(table).iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (item instanceof NodeChanges) {
                entries.add(item);
            }
        }
        return entries;
    }

    /**
     * The single changed entry selected in the table, or null.
     */
    public NodeChanges getSelectedEntry() {
        List entries = getSelectedEntries();
        return entries.size() == 1 ? (NodeChanges) entries.get(0) : null;
    }

    public Object getSelectedDirectory() {
        return treeTable.getSelectedNode();
    }

    public boolean isEmpty() {
        return getSelectedDirectory() == null && getSelectedEntries().isEmpty();
    }

    /**
     * True when more than one directory is selected in the tree.
     */
    public boolean isMultiple() {
        return treeTable.getTree().getSelectionCount() > 1;
    }

    public void register(Task task) {
        tasks.add(task);
        task.refresh();
    }

    /**
     * Keeps a value the window's menus bind for its commands under the key.
     */
    void bind(String key, Object value) {
        values.put(key, value);
        refreshTasks();
    }

    /**
     * True while every window state bound to the model (such as StateKeys.VISIBLE) holds.
     */
    public boolean isActive() {
        for (Iterator it = values.values().iterator(); it.hasNext(); ) {
            Object value = it.next();
            if (value instanceof BooleanSupplier && !((BooleanSupplier) value).getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The owner the dialogs of the commands open over: the window of the tree, or the given parent
     * while the tree is not shown.
     */
    public ParentWindow createContext(@NotNull ParentWindow parent) {
        return treeTable.getTree().isShowing() ? new ParentWindow(treeTable.getTree()) : parent;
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
        private final MergeTreeModel owner;

        SelectionRefresher(MergeTreeModel owner) {
            this.owner = owner;
        }

        public void valueChanged(TreeSelectionEvent e) {
            owner.refreshTasks();
        }

        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                owner.refreshTasks();
            }
        }
    }
}
