package talvatra;

import java.util.Comparator;

/**
 * Compare revision history entries.
 *
 * @see RevisionEntry
 */
final class RevisionEntryComparator implements Comparator {

    /**
     * Singleton instance.
     */
    public static final Comparator INSTANCE = new RevisionEntryComparator();

    /**
     * Private default constructor.
     */
    private RevisionEntryComparator() {
    }

    /**
     * Compares two entries.
     *
     * @param o1 the first entry
     * @param o2 the second entry
     * @return the comparison result of the entries' path component values
     */
    public int compareEntries(final RevisionEntry o1, final RevisionEntry o2) {
        // Orders entries by the path of each revision's URL, passed to compareNullsFirst.
        return CompareUtil.compareNullsFirst(o1.getRevision().getPath(), o2.getRevision().getPath());
    }

    /**
     * Both arguments must be RevisionEntry objects, or the cast throws.
     */
    public int compare(final Object o1, final Object o2) {
        return compareEntries((RevisionEntry) o1, (RevisionEntry) o2);
    }
}
