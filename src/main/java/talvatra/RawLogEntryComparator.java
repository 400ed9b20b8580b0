/*
 * Sorts raw log entries by revision, ascending unless built with descending true.
 */
package talvatra;

import java.util.Comparator;

/**
 * Orders log entries by revision, newest first when descending.
 */
final class RawLogEntryComparator implements Comparator {
    private final boolean descending;

    RawLogEntryComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(Object o1, Object o2) {
        long r1 = ((RawLogEntry) o1).getRevision();
        long r2 = ((RawLogEntry) o2).getRevision();
        // Comparing explicitly rather than subtracting avoids long-to-int overflow; revisions 5
        // and 9 give -1, or 1 when descending.
        int result = r1 < r2 ? -1 : r1 > r2 ? 1 : 0;
        return descending ? -result : result;
    }
}
