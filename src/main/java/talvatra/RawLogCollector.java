package talvatra;

import java.util.ArrayList;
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

    RawLogCollector(RepositoryUrl repositoryRoot) {
        this.repositoryRoot = repositoryRoot;
    }

    public void handleLogEntry(SVNLogEntry entry) {
        converter.convert(entry);
    }

    /**
     * The markers that end a revision's merged revisions are left out.
     */
    public void revisionReceived(LogEntry entry) {
        if (entry != LogEntryData.EMPTY) {
            entries.add(new RawLogEntry(entry, repositoryRoot));
        }
    }

    /**
     * The RawLogEntries in the order they came.
     */
    List getEntries() {
        return entries;
    }
}
