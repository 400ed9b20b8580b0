package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The changes of a commit, each once, in the order they were added. Iterating goes over a copy,
 * so changes may be added or removed while iterating.
 */
final class ChangeList implements Iterable {
    private final Set changes = new LinkedHashSet();

    ChangeList() {
    }

    ChangeList(Collection changes) {
        this.changes.addAll(changes);
    }

    ChangeList(ChangeList other) {
        this.changes.addAll(other.changes);
    }

    void add(Change change) {
        changes.add(change);
    }

    void addChanges(ChangeList other) {
        changes.addAll(other.changes);
    }

    void removeChange(Change change) {
        changes.remove(change);
    }

    void clear() {
        changes.clear();
    }

    boolean isEmpty() {
        return changes.isEmpty();
    }

    int size() {
        return changes.size();
    }

    boolean contains(Change change) {
        return changes.contains(change);
    }

    public Iterator iterator() {
        return new ArrayList(changes).iterator();
    }

    @Override
    public String toString() {
        return changes.toString();
    }
}
