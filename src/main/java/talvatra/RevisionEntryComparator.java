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
        // Orders entries by the value of each revision's path component, passed to
        // compareNullsFirst. A value that is not Comparable fails the cast.
        return CompareUtil.compareNullsFirst((Comparable) o1.getRevision().getPathComponent().getValue(), (Comparable) o2.getRevision().getPathComponent().getValue());
    }

    /**
     * Both arguments must be RevisionEntry objects, or the cast throws.
     */
    public int compare(final Object o1, final Object o2) {
        return compareEntries((RevisionEntry) o1, (RevisionEntry) o2);
    }
}
