package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The status of the open project: it tells its listeners when the project's nodes changed, after
 * the project is opened or reloaded or a local model changed, so the views refresh. The local
 * models read the project's columns and view settings through it.
 */
final class ProjectStatusModel implements NodeModel, ModelListener, Listing, SettingsProvider2 {
    private final MainFrame frame;
    private final StatusTreeView2 statusTreeView;
    private final List<ChangeListener2> listeners = new ArrayList<ChangeListener2>();
    private final List<TreeNodeListener> nodeListeners = new ArrayList<TreeNodeListener>();
    private boolean running;

    ProjectStatusModel(MainFrame frame, Object window, StatusTreeView2 statusTreeView, ViewState viewState,
                       ChangesViewPanel changesView, TransactionManager transactions, ClientContext eventBus,
                       ProjectList projects, License license, Context context) {
        this.frame = frame;
        this.statusTreeView = statusTreeView;
        // The directory tree follows the project's models.
        nodeListeners.add(statusTreeView.getTreeModel());
    }

    /**
     * The property columns of the file table, whose values the scans fill in.
     */
    public ItemList getItemList() {
        return statusTreeView.getSelectedItems();
    }

    public StatusSettings getSettings() {
        return frame.statusSettings;
    }

    /**
     * A scan of a local model finished its changes.
     */
    public void flush() {
        fireChanged();
    }

    /**
     * Paths of a local model changed.
     */
    public void onPartChanged(LocalTreeModel model, Collection paths) {
        fireChanged();
    }

    public synchronized void addListener(ChangeListener2 listener) {
        listeners.add(listener);
    }

    public synchronized void addListener(TreeNodeListener listener) {
        nodeListeners.add(listener);
    }

    public synchronized void removeListener(TreeNodeListener listener) {
        nodeListeners.remove(listener);
    }

    /**
     * Starts following the project shown now and tells the listeners.
     */
    public void start() {
        running = true;
        fireChanged();
    }

    public void fireChanged() {
        if (!running) {
            return;
        }
        List<ChangeListener2> copy;
        List<TreeNodeListener> nodeCopy;
        synchronized (this) {
            copy = new ArrayList<ChangeListener2>(listeners);
            nodeCopy = new ArrayList<TreeNodeListener>(nodeListeners);
        }
        for (ChangeListener2 listener : copy) {
            listener.changed();
        }
        for (TreeNodeListener listener : nodeCopy) {
            listener.onNodeChanged(frame.changeSetHolder);
        }
    }

    public void dispose() {
        running = false;
        synchronized (this) {
            listeners.clear();
            nodeListeners.clear();
        }
    }
}
