package talvatra;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Collects the log entries Subversion reports as the program's raw log entries of a repository.
 */
final class RawLogCollector implements ISVNLogEntryHandler, LogEntryHandler {
    private final RepositoryUrl repositoryRoot;
    private final LogEntryConverter converter = new LogEntryConverter(this);
    private final List entries = new ArrayList();
    private final LinkedList parents = new LinkedList();

    RawLogCollector(RepositoryUrl repositoryRoot) {
        this.repositoryRoot = repositoryRoot;
    }

    public void handleLogEntry(SVNLogEntry entry) {
        converter.convert(entry);
    }

    /**
     * A revision's merged revisions become its child entries; the marker that ends them is left
     * out.
     */
    public void revisionReceived(LogEntry entry) {
        if (entry == LogEntryData.EMPTY) {
            if (!parents.isEmpty()) {
                parents.removeLast();
            }
            return;
        }
        RawLogEntry rawEntry = new RawLogEntry(entry, repositoryRoot);
        if (parents.isEmpty()) {
            entries.add(rawEntry);
        } else {
            ((RawLogEntry) parents.getLast()).addChildEntry(rawEntry);
        }
        if (entry instanceof LogEntryData && ((LogEntryData) entry).hasChildren()) {
            parents.addLast(rawEntry);
        }
    }

    /**
     * The RawLogEntries in the order they came.
     */
    List getEntries() {
        return entries;
    }
}
