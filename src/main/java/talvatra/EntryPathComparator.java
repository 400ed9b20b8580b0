package talvatra;

import java.util.Comparator;

/**
 * Orders entry paths by their file path, so a parent comes before its children.
 */
final class EntryPathComparator implements Comparator {
    static final EntryPathComparator INSTANCE = new EntryPathComparator();

    private EntryPathComparator() {
    }

    public int compare(Object o1, Object o2) {
        return ((EntryPath) o1).getFile().getPath().compareTo(((EntryPath) o2).getFile().getPath());
    }
}
