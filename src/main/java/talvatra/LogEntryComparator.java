package talvatra;

import java.util.Comparator;

/**
 * Orders raw log entries by revision number, newest first when descending.
 */
final class LogEntryComparator implements Comparator {
    private final boolean descending;

    LogEntryComparator(boolean descending) {
        this.descending = descending;
    }

    public int compare(Object first, Object second) {
        int result = Long.compare(((RawLogEntry) first).getRevision(), ((RawLogEntry) second).getRevision());
        return descending ? -result : result;
    }
}
