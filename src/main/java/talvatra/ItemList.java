package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of items that tells its listeners when it changes.
 */
public final class ItemList {
    private final List items;
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ItemList(Collection items) {
        this.items = new ArrayList(items);
    }

    /**
     * The items, as a copy.
     */
    public synchronized List getItems() {
        return new ArrayList(items);
    }

    public synchronized int size() {
        return items.size();
    }

    public void addAll(List added) {
        synchronized (this) {
            items.addAll(added);
        }
        fireChanged();
    }

    public void removeAll(Set removed) {
        synchronized (this) {
            items.removeAll(removed);
        }
        fireChanged();
    }

    public synchronized boolean containsAllOf(ItemList other) {
        return items.containsAll(other.getItems());
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that the list changed; the event is the list itself.
     */
    public void fireChanged() {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((Listener) it.next()).onEvent(this);
        }
    }
}
