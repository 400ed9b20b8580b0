package talvatra;

import java.util.Set;

/**
 * The keys under which something is looked up in a history, e.g. the names of the paths of a
 * change set.
 */
abstract class HistoryKeys {

    protected abstract Set getKeys();

    /** Whether the key is one of the keys. */
    final boolean contains(String key) {
        return getKeys().contains(key);
    }
}
