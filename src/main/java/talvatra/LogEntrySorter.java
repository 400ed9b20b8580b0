package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * Sorts raw log entries, the newest revision first.
 */
final class LogEntrySorter {
    private LogEntrySorter() {
    }

    static void sort(List entries) {
        Collections.sort(entries, new RawLogEntryComparator(true));
    }
}
