package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumnModel;

/**
 * The model of the project window's tree table: its invisible root, whose children are the
 * directories of the open project's working-copy roots. It follows the project's models (as a
 * TreeNodeListener of the project status) and tells the tree table to reload; it also keeps the
 * stored state of the tree (expanded and selected directories) while a project is marked.
 */
public final class TreeTableModel extends TreeNode implements TreeNodeListener {
    private final List initialRoots;
    private final ListModel2 table;
    private final List listeners = new ArrayList();
    private ChangeSetHolder holder;
    private boolean loading;
    private boolean enabled = true;
    private FilterConfiguration configuration;

    /**
     * @param roots the nodes shown while no project is open
     * @param table the file table, whose visible columns are the model's columns
     */
    public TreeTableModel(List roots, ListModel2 table, ProjectDefaults defaults) {
        this.initialRoots = new ArrayList(roots);
        this.table = table;
    }

    /**
     * The open project's workspace; null while none is shown.
     */
    public synchronized ChangeSetHolder getRoot() {
        return holder;
    }

    /**
     * The directories of the working-copy roots.
     */
    public List getChildren() {
        ChangeSetHolder current = getRoot();
        if (current == null) {
            return Collections.unmodifiableList(initialRoots);
        }
        List children = new ArrayList();
        for (Iterator it = current.getTreeModels().iterator(); it.hasNext(); ) {
            LocalTreeModel model = (LocalTreeModel) it.next();
            LogEntry3 root = model.getRoot();
            if (root != null) {
                children.add(new FileNode(model, root));
            }
        }
        return children;
    }

    /**
     * Empties the tree until the project's models change again.
     */
    public void clear() {
        synchronized (this) {
            holder = null;
        }
        fireChanged();
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    /**
     * Set while an operation that reloads the models runs; views defer their refresh meanwhile.
     */
    public synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the tree follows changes of the project's models.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onNodeChanged(ChangeSetHolder changed) {
        synchronized (this) {
            if (!enabled) {
                return;
            }
            holder = changed;
        }
        fireChanged();
    }

    public void onNodeRemoved(ChangeSetHolder changed) {
        onNodeChanged(changed);
    }

    /**
     * Takes the stored tree state of a project that is being shown; the tree applies it when the
     * project's directories arrive.
     */
    public synchronized void mark(FilterConfiguration configuration) {
        this.configuration = configuration;
        fireChanged();
    }

    /**
     * Stores the tree's state into the configuration and stops keeping it.
     */
    public void unmark(FilterConfiguration configuration) {
        fireStore(configuration);
        synchronized (this) {
            if (this.configuration == configuration) {
                this.configuration = null;
            }
        }
    }

    /**
     * The stored tree state of the marked project; null when none is marked.
     */
    public synchronized FilterConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * The file table's visible columns, in view order.
     */
    public Columns getRootNodes() {
        return new Columns(table);
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        for (Iterator it = copyListeners().iterator(); it.hasNext(); ) {
            ((Listener) it.next()).modelChanged(this);
        }
    }

    private void fireStore(FilterConfiguration target) {
        for (Iterator it = copyListeners().iterator(); it.hasNext(); ) {
            ((Listener) it.next()).storeState(target);
        }
    }

    private synchronized List copyListeners() {
        return new ArrayList(listeners);
    }

    /**
     * Told when the model changed (on any thread) and when the tree's state is to be stored.
     */
    public interface Listener {
        void modelChanged(TreeTableModel model);

        void storeState(FilterConfiguration configuration);
    }

    /**
     * The visible columns of the file table.
     */
    public static final class Columns {
        private final ListModel2 table;

        Columns(ListModel2 table) {
            this.table = table;
        }

        /**
         * The Row2 columns shown, in view order.
         */
        public List getNodes() {
            List nodes = new ArrayList();
            TableColumnModel columns = table.getTable().getColumnModel();
            for (int i = 0; i < columns.getColumnCount(); i++) {
                nodes.add(table.getColumn(columns.getColumn(i).getModelIndex()));
            }
            return nodes;
        }
    }
}
