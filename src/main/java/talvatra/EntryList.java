package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An ordered list of entries. getAll returns a copy, so callers may remove entries while going
 * through it.
 */
public final class EntryList {
    private final List entries = new ArrayList();

    public EntryList() {
    }

    public EntryList(Collection entries) {
        this.entries.addAll(entries);
    }

    public List getAll() {
        return new ArrayList(entries);
    }

    public void add(Object entry) {
        entries.add(entry);
    }

    public boolean remove(Object entry) {
        return entries.remove(entry);
    }
}
