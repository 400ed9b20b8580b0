package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The status of the open project: it tells its listeners when the project's nodes changed, after
 * the project is opened or reloaded, so the views refresh.
 */
final class ProjectStatusModel implements NodeModel {
    private final MainFrame frame;
    private final List<ChangeListener2> listeners = new ArrayList<ChangeListener2>();
    private final List<TreeNodeListener> nodeListeners = new ArrayList<TreeNodeListener>();
    private boolean running;

    ProjectStatusModel(MainFrame frame, Object window, StatusTreeView2 statusTreeView, ViewState viewState,
                       ChangesViewPanel changesView, TransactionManager transactions, ClientContext eventBus,
                       ProjectList projects, License license, Context context) {
        this.frame = frame;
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
