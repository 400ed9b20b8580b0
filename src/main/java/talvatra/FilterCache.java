package talvatra;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The entries a filter accepted, kept while a selection is applied so the tree can mark them.
 */
final class FilterCache {
    private final Set entries = new HashSet();

    void set(Collection accepted) {
        entries.clear();
        entries.addAll(accepted);
    }

    boolean contains(Object entry) {
        return entries.contains(entry);
    }
}
