package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The selection of a project window and the actions that depend on it. Actions register here;
 * each time the selection changes, every registered action refreshes whether it is available.
 * The selection is either the directory tree's (an ActionState) or the file table's (an
 * ActionEvent2), depending on which of the two has the focus.
 */
public class OperationContext2 {
    private final List actions = new ArrayList();
    private final List refreshListeners = new ArrayList();
    private ActionEvent2 actionEvent = ActionEvent2.EMPTY;
    private ActionState actionState = ActionState.EMPTY;
    private RemovedEvent removedEvent = new RemovedEvent(null);
    private TreeNode treeNode;
    private boolean treeActive = true;
    private boolean active = true;

    /**
     * Adds the action and refreshes it against the current selection.
     */
    public synchronized void register(Task action) {
        actions.add(action);
        action.refresh();
    }

    /**
     * The node selected in the project tree (a working copy directory, a change set ...); with
     * treeActiveOnly, null while the file table has the focus. Null when none is selected.
     */
    public synchronized TreeNode getNode(boolean treeActiveOnly) {
        return treeActiveOnly && !treeActive ? null : treeNode;
    }

    /**
     * The nodes selected in the project tree (as getNode: none while the file table has the focus
     * and treeActiveOnly is set).
     */
    public synchronized List getNodes(boolean treeActiveOnly) {
        TreeNode node = getNode(treeActiveOnly);
        return node != null ? Collections.singletonList(node) : Collections.EMPTY_LIST;
    }

    /**
     * Takes the node selected in the project tree, null for none, and refreshes the registered
     * actions.
     */
    public void setTreeNode(TreeNode node) {
        synchronized (this) {
            this.treeNode = node;
        }
        refreshActions();
    }

    /**
     * The file table's selection; empty while the directory tree has the focus.
     */
    public synchronized ActionEvent2 getActionEvent() {
        return treeActive ? ActionEvent2.EMPTY : actionEvent;
    }

    /**
     * The directory tree's selection; empty while the file table has the focus.
     */
    public synchronized ActionState getActionState() {
        return treeActive ? actionState : ActionState.EMPTY;
    }

    /**
     * The removed entry selected in the window (an entry that is gone from the working copy but
     * still shown); its entry is null when none is.
     */
    public synchronized RemovedEvent getRemovedEvent() {
        return removedEvent;
    }

    /**
     * Takes the selected removed entry, null for none, and refreshes the registered actions.
     */
    public void setRemovedEntry(LogEntry3 entry) {
        synchronized (this) {
            this.removedEvent = new RemovedEvent(entry);
        }
        refreshActions();
    }

    public synchronized boolean isTreeActive() {
        return treeActive;
    }

    /**
     * False once the window's project is closed; the actions are then unavailable.
     */
    public synchronized boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        synchronized (this) {
            this.active = active;
        }
        refreshActions();
    }

    /**
     * Takes the new selection of both views and which of them has the focus, and refreshes the
     * registered actions.
     */
    public void setSelection(ActionEvent2 tableSelection, ActionState treeSelection, boolean treeActive) {
        synchronized (this) {
            this.actionEvent = tableSelection != null ? tableSelection : ActionEvent2.EMPTY;
            this.actionState = treeSelection != null ? treeSelection : ActionState.EMPTY;
            this.treeActive = treeActive;
        }
        refreshActions();
    }

    /**
     * The listener is told each time the registered actions are refreshed.
     */
    public synchronized void addRefreshListener(Refreshable listener) {
        refreshListeners.add(listener);
    }

    public void refreshActions() {
        List copy;
        List listeners;
        synchronized (this) {
            copy = new ArrayList(actions);
            listeners = new ArrayList(refreshListeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext(); ) {
            ((Task) it.next()).refresh();
        }
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((Refreshable) it.next()).refresh();
        }
    }
}
