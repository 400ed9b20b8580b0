package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * A stored list of recently chosen entries, the latest first. Choosing an entry again moves it to
 * the front.
 */
public abstract class Selection<T> implements Copyable {
    private final EntryList entries = new EntryList();

    protected Selection() {
    }

    /**
     * The entries, the latest first, as a copy.
     */
    @SuppressWarnings("unchecked")
    public List<T> getItems() {
        return new ArrayList<T>(entries.getAll());
    }

    /**
     * Puts the entry at the front, removing an equal one first, and tells the handler, if any,
     * that the entries have changed.
     */
    public void add(T item, SelectionHandler handler) {
        List all = entries.getAll();
        all.remove(item);
        all.add(0, item);
        replaceAll(all);
        if (handler != null) {
            handler.onSelectionChanged();
        }
    }

    /**
     * As add(item, handler), with no handler to tell.
     */
    public void add(T item) {
        add(item, null);
    }

    public boolean remove(T item) {
        return entries.remove(item);
    }

    protected EntryList getEntries() {
        return entries;
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeList("entries", entries.getAll());
    }

    public void readSettings(Reader reader) throws ReadException {
        List all = entries.getAll();
        reader.readCollection("entries", all);
        replaceAll(all);
    }

    private void replaceAll(List items) {
        for (Object entry : entries.getAll()) {
            entries.remove(entry);
        }
        for (Object entry : items) {
            entries.add(entry);
        }
    }
}
