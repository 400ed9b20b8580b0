package talvatra;

/**
 * One key of a MultiMap with its values in sorted order, as MultiMap.sortedEntries lists them.
 */
final class SortedEntry {
    private final Object key;
    private final Object[] values;

    SortedEntry(Object key, Object[] values) {
        this.key = key;
        this.values = values;
    }

    public Object getKey() {
        return key;
    }

    public Object[] getValues() {
        return values;
    }
}
