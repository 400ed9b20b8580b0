/*
 * Walks a LinkedValueMap's singly linked list from map.head and returns each value, or the
 * MapEntry node itself when entries is set. Since nodes link only forward, it keeps the node
 * before the current one so remove can unlink through map.unlink, and it fails in next once
 * modCount differs from its snapshot.
 */
package talvatra;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a {@link LinkedValueMap}'s list and yields each value (or each entry); remove() unlinks the
 * last one returned.
 */
final class ValueIterator implements Iterator {
    private final LinkedValueMap map;
    private final boolean entries;
    private MapEntry next;
    private MapEntry current;
    private MapEntry beforeCurrent;
    private int expectedModCount;

    ValueIterator(LinkedValueMap map) {
        this(map, false);
    }

    ValueIterator(LinkedValueMap map, boolean entries) {
        this.map = map;
        this.entries = entries;
        this.next = map.head;
        this.expectedModCount = map.modCount;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public Object next() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (next == null) {
            throw new NoSuchElementException();
        }
        // After a remove, current is null, so beforeCurrent keeps the removed node's predecessor,
        // which is still the new node's predecessor.
        if (current != null) {
            beforeCurrent = current;
        }
        current = next;
        next = next.next;
        return entries ? current : current.value;
    }

    @Override
    public void remove() {
        if (current == null) {
            throw new IllegalStateException();
        }
        map.unlink(beforeCurrent, current);
        // A second remove without a next call then throws.
        current = null;
        // Takes up unlink's change of modCount so this removal does not fail the next call.
        expectedModCount = map.modCount;
    }
}
