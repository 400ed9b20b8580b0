/*
 * A map kept as a singly linked list starting at `head`, in insertion order. Every lookup walks
 * the list and compares with `Objects.equals`, so null keys and values work, at linear cost. `put`
 * appends new keys at the tail and `remove` unlinks through `unlink`. `size` and `modCount` are
 * updated together on each structural change. `values` and `entrySet` return views built over this
 * map.
 */
package talvatra;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * A small map that keeps its entries in one linked list in insertion order; {@link #values()} is a
 * live {@link MapValuesView}.
 */
class LinkedValueMap extends AbstractMap {
    /**
     * First entry, null when the map is empty; later entries follow through `next`.
     */
    MapEntry head;
    int size;
    /**
     * Rises on each insert, unlink and clear, but not when `put` only replaces a value.
     */
    int modCount;

    @Override
    public Object get(Object key) {
        for (MapEntry e = head; e != null; e = e.next) {
            if (Objects.equals(e.key, key)) {
                return e.value;
            }
        }
        return null;
    }

    @Override
    public Object put(Object key, Object value) {
        MapEntry last = null;
        for (MapEntry e = head; e != null; last = e, e = e.next) {
            if (Objects.equals(e.key, key)) {
                // An existing key keeps its position; its old value is returned and `size` stays
                // the same.
                return e.setValue(value);
            }
        }
        // `Objects.hashCode` gives 0 for a null key.
        MapEntry added = new MapEntry(Objects.hashCode(key), key, value, null);
        if (last == null) {
            head = added;
        } else {
            last.next = added;
        }
        size++;
        modCount++;
        return null;
    }

    @Override
    public Object remove(Object key) {
        MapEntry prev = null;
        for (MapEntry e = head; e != null; prev = e, e = e.next) {
            if (Objects.equals(e.key, key)) {
                // A null result means either no such key or a key that mapped to null.
                unlink(prev, e);
                return e.value;
            }
        }
        return null;
    }

    /**
     * `prev` is the entry before `e`, or null when `e` is the head.
     */
    void unlink(MapEntry prev, MapEntry e) {
        if (prev == null) {
            head = e.next;
        } else {
            prev.next = e.next;
        }
        size--;
        modCount++;
    }

    @Override
    public boolean containsValue(Object value) {
        for (MapEntry e = head; e != null; e = e.next) {
            if (Objects.equals(e.value, value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clear() {
        // Dropping `head` detaches the whole chain at once.
        head = null;
        size = 0;
        modCount++;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Collection values() {
        // Returns a fresh view on each call; it reads this map's current entries.
        return new MapValuesView(this);
    }

    @Override
    public Set entrySet() {
        return new AbstractSet() {
            @Override
            public Iterator iterator() {
                return new ValueIterator(LinkedValueMap.this, true);
            }

            @Override
            public int size() {
                return size;
            }
        };
    }
}
