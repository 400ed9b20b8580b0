/*
 * Items sit in an ArrayList guarded by the list's own monitor. Each mutator changes the items
 * under that lock and then notifies the listeners after releasing it. Bulk adds and removes notify
 * once rather than once per item.
 */
package talvatra;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of items that tells its listeners when it changes.
 */
public final class ItemList extends AbstractList {
    private final List items;
    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified, without a
     * ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public ItemList() {
        this.items = new ArrayList();
    }

    public ItemList(Collection items) {
        this.items = new ArrayList(items);
    }

    /**
     * The items, as a copy.
     */
    public synchronized List getItems() {
        return new ArrayList(items);
    }

    @Override
    public synchronized Object get(int index) {
        return items.get(index);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object item) {
        synchronized (this) {
            items.add(index, item);
            // Raising modCount lets iterators from AbstractList fail fast when the structure
            // changes under them.
            modCount++;
        }
        // Listeners run outside the lock, so one that reads or changes the list does not do so
        // while this call holds it.
        fireChanged();
    }

    @Override
    public Object set(int index, Object item) {
        Object old;
        synchronized (this) {
            // modCount stays unchanged because replacing an element is not a structural change.
            old = items.set(index, item);
        }
        fireChanged();
        return old;
    }

    @Override
    public Object remove(int index) {
        Object removed;
        synchronized (this) {
            removed = items.remove(index);
            modCount++;
        }
        fireChanged();
        return removed;
    }

    /**
     * Adds the items and tells the listeners once.
     */
    @Override
    public boolean addAll(Collection added) {
        boolean changed;
        synchronized (this) {
            changed = items.addAll(added);
            modCount++;
        }
        // Listeners are told and modCount is raised even when an empty collection is added and
        // changed is false.
        fireChanged();
        return changed;
    }

    /**
     * Removes the items and tells the listeners once.
     */
    @Override
    public boolean removeAll(Collection removed) {
        boolean changed;
        synchronized (this) {
            changed = items.removeAll(removed);
            modCount++;
        }
        fireChanged();
        return changed;
    }

    @Override
    public void clear() {
        synchronized (this) {
            items.clear();
            modCount++;
        }
        fireChanged();
    }

    public synchronized boolean containsAllOf(ItemList other) {
        // The other list is compared through a copy of its items; order and duplicates do not
        // count.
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
        // The iterator works on a snapshot, so listeners added during this loop are not called
        // this time.
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((Listener) it.next()).onEvent(this);
        }
    }
}
