package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.ISVNLogEntryHandler;

/**
 * Collects the log entries a log run reports as raw entries of the repository root. Merged
 * revisions reported below an entry are not collected.
 */
final class LogEntryCollector implements ISVNLogEntryHandler {
    private final RepositoryUrl repositoryRoot;
    private final List entries = new ArrayList();
    private int mergeDepth;

    LogEntryCollector(RepositoryUrl repositoryRoot) {
        this.repositoryRoot = repositoryRoot;
    }

    public void handleLogEntry(SVNLogEntry entry) {
        // Merged revisions follow their entry and end with an entry of an invalid revision.
        if (entry.getRevision() < 0) {
            mergeDepth--;
            return;
        }
        if (mergeDepth == 0) {
            List changedPaths = new ArrayList();
            for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext(); ) {
                changedPaths.add(new LogLoader.ChangedItem((SVNLogEntryPath) it.next()));
            }
            LogEntryData data = new LogEntryData(entry.getRevision(), entry.getDate(), entry.getAuthor(),
                    entry.getMessage(), null, changedPaths, entry.hasChildren());
            entries.add(new RawLogEntry(data, repositoryRoot));
        }
        if (entry.hasChildren()) {
            mergeDepth++;
        }
    }

    public List getEntries() {
        return entries;
    }
}
