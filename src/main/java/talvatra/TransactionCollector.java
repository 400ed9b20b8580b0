/*
 * Gathers repository URLs in an ordered set from two sources: update events through collect, and
 * working-copy paths the conflict registry lists through collectFrom. getCollected hands out
 * copies of the set until clear empties it. Separately, it keeps the transactions marked as read,
 * keyed by location URL and revision; getState and setState export and restore this set. The
 * tree-based collect uses it to leave read rows out when grouping by location. Every access to
 * either set synchronizes on the instance.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Collects what the transactions view needs to know: the repository URLs an update touched,
 * so the view refreshes just those, and the transactions the user has marked as read.
 */
final class TransactionCollector {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.transaction");

    private final ProjectNotifier notifier;
    /**
     * A LinkedHashSet keeps the URLs in first-seen order and drops duplicates.
     */
    private final Set collected = new LinkedHashSet();
    /**
     * setState replaces this set as a whole, which is why the field is not final.
     */
    private Set readTransactions = new HashSet();

    TransactionCollector() {
        this(null);
    }

    TransactionCollector(ProjectNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * Remembers the URL of an update event.
     */
    public synchronized void collect(SVNEvent event, double progress) {
        // Events without a URL are skipped.
        if (event.getURL() != null) {
            collected.add(RepositoryUrl.of(event.getURL()));
        }
    }

    /**
     * Adds the working-copy URLs of the paths the registry reports as changed.
     */
    public void collectFrom(ConflictRegistry registry, ProgressReporter reporter) {
        // The keys are copied into a list so progress can be reported by index: for 4 paths it
        // goes 0, 0.25, 0.5, 0.75 in the loop, then 1 after it.
        List paths = new ArrayList(registry.getChanges().keySet());
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            for (int i = 0; i < paths.size(); i++) {
                reporter.setProgress(i / (double) paths.size());
                EntryPath path = (EntryPath) paths.get(i);
                try {
                    SvnGetInfo getInfo = factory.createGetInfo();
                    getInfo.setSingleTarget(SvnTarget.fromFile(path.getFile()));
                    SvnInfo info = getInfo.run();
                    if (info != null && info.getUrl() != null) {
                        // Only the add holds the lock, so the info call for each path does not
                        // block collect or getCollected.
                        synchronized (this) {
                            collected.add(RepositoryUrl.of(info.getUrl()));
                        }
                    }
                } catch (SVNException e) {
                    // A path whose info fails is logged and skipped, and the loop goes on with the
                    // next one.
                    LOG.debug("No URL for " + path + ": " + e.getMessage());
                }
            }
            reporter.setProgress(1);
        } finally {
            // The factory is disposed even when a runtime exception or the reporter ends the loop
            // early.
            factory.dispose();
        }
    }

    public synchronized Set getCollected() {
        // Returns a copy, so callers can iterate it while collecting goes on.
        return new LinkedHashSet(collected);
    }

    public synchronized void clear() {
        collected.clear();
    }

    public ProjectNotifier getNotifier() {
        return notifier;
    }

    /**
     * The transactions marked as read, to keep in the project's display settings.
     */
    public synchronized Object getState() {
        return new HashSet(readTransactions);
    }

    public synchronized void setState(Object state) {
        // Anything that is not a Set, null included, resets to no read transactions; a given set
        // is copied.
        readTransactions = state instanceof Set ? new HashSet((Set) state) : new HashSet();
    }

    public synchronized void markRead(TransactionRow row, boolean read) {
        String key = keyOf(row);
        if (read) {
            readTransactions.add(key);
        } else {
            readTransactions.remove(key);
        }
    }

    public synchronized boolean isRead(TransactionRow row) {
        return readTransactions.contains(keyOf(row));
    }

    /**
     * The unread transactions the table shows, by location.
     */
    public synchronized Map collect(TransactionTree tree, TransactionView view) {
        Map byLocation = new LinkedHashMap();
        for (Iterator it = tree.getRows().iterator(); it.hasNext();) {
            TransactionRow row = (TransactionRow) it.next();
            // A location whose rows are all read gets no entry in the map.
            if (readTransactions.contains(keyOf(row))) {
                continue;
            }
            List rows = (List) byLocation.get(row.getLocation());
            if (rows == null) {
                rows = new ArrayList();
                byLocation.put(row.getLocation(), rows);
            }
            rows.add(row);
        }
        return Collections.unmodifiableMap(byLocation);
    }

    private static String keyOf(TransactionRow row) {
        // For revision 42, the key is the location URL followed by "@42".
        return row.getLocation().getUrl() + "@" + row.getRevision();
    }
}
