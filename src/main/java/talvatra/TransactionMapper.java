package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Turns the fetched commits of the watched locations into the rows of the transactions view,
 * newest first. A location that has no result yet keeps the rows of the previous refresh.
 */
final class TransactionMapper {
    private final ChangeTracker tracker;

    TransactionMapper(ChangeTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * oldMap and newMap map each location to its list of log entries; a null list in newMap
     * means the location is still being fetched.
     */
    public TransactionUpdate map(Map oldMap, Map newMap) {
        Set entries = tracker.getChanges();
        Map merged = new HashMap(oldMap != null ? oldMap : Collections.emptyMap());
        int pending = 0;
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (newMap != null && newMap.containsKey(entry) && newMap.get(entry) != null) {
                merged.put(entry, newMap.get(entry));
            } else if (newMap != null && newMap.containsKey(entry)) {
                pending++;
            }
        }
        List rows = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            TransactionEntry entry = (TransactionEntry) it.next();
            List logEntries = (List) merged.get(entry);
            if (logEntries == null) {
                continue;
            }
            for (Iterator logs = logEntries.iterator(); logs.hasNext();) {
                rows.add(new TransactionRow(entry.getLocation(), (SVNLogEntry) logs.next()));
            }
        }
        Collections.sort(rows, NEWEST_FIRST);
        boolean running = pending > 0;
        double progress = entries.isEmpty() ? 1 : (entries.size() - pending) / (double) entries.size();
        String status = running ? "Fetching transactions of " + pending + " of " + entries.size() + " locations" : null;
        return new TransactionUpdate(rows, running, progress, status);
    }

    private static final Comparator NEWEST_FIRST = new Comparator() {
        public int compare(Object first, Object second) {
            TransactionRow a = (TransactionRow) first;
            TransactionRow b = (TransactionRow) second;
            long aTime = a.getDate() != null ? a.getDate().getTime() : 0;
            long bTime = b.getDate() != null ? b.getDate().getTime() : 0;
            return aTime != bTime ? (aTime < bTime ? 1 : -1) : Long.compare(b.getRevision(), a.getRevision());
        }
    };
}
