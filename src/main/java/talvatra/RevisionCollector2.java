/*
 * Log handler that appends each entry's revision number, boxed as a Long, to the given list;
 * getPreviousRevision reads the first one.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

final class RevisionCollector2 implements ISVNLogEntryHandler {
    final List entries;

    RevisionCollector2(final List entries) {
        this.entries = entries;
    }

    public final void handleLogEntry(final SVNLogEntry svnLogEntry) {
        this.entries.add(new Long(svnLogEntry.getRevision()));
    }
}
