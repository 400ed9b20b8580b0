/*
 * Keeps the tree model's listeners and sends them structure, insertion and removal events.
 * Subclasses supply the tree content and call the fire methods after each change they make.
 */
package talvatra;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Base of tree models: keeps the listeners and tells them about changes. Nodes are not edited in
 * place, so a changed value is ignored.
 */
abstract class AbstractTreeModel implements TreeModel {
    /**
     * getListeners hands back a new array, so a listener may add or remove listeners while it is
     * being notified without disturbing the loop.
     */
    private final EventListenerList listeners = new EventListenerList();

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.add(TreeModelListener.class, listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.remove(TreeModelListener.class, listener);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Everything below the path may have changed.
     */
    protected void fireStructureChanged(TreePath path) {
        TreeModelEvent event = new TreeModelEvent(this, path);
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        // Listeners are notified from the last added to the first.
        for (int i = all.length - 1; i >= 0; i--) {
            all[i].treeStructureChanged(event);
        }
    }

    /**
     * The caller builds the event with the parent path plus the indices and nodes of the added
     * children, as TreeModelEvent expects for insertions.
     */
    protected void fireNodesInserted(TreeModelEvent event) {
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = all.length - 1; i >= 0; i--) {
            all[i].treeNodesInserted(event);
        }
    }

    protected void fireNodesRemoved(TreeModelEvent event) {
        TreeModelListener[] all = listeners.getListeners(TreeModelListener.class);
        for (int i = all.length - 1; i >= 0; i--) {
            all[i].treeNodesRemoved(event);
        }
    }
}
