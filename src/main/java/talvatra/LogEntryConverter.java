package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * Turns Subversion's log entries into the program's log entries and hands them to a handler. The
 * entry of an invalid revision that ends the merged revisions of an entry becomes
 * {@link LogEntryData#EMPTY}.
 */
final class LogEntryConverter {
    private final LogEntryHandler handler;

    LogEntryConverter(LogEntryHandler handler) {
        this.handler = handler;
    }

    void convert(SVNLogEntry entry) {
        if (entry.getRevision() < 0) {
            handler.revisionReceived(LogEntryData.EMPTY);
            return;
        }
        List changedPaths = new ArrayList();
        if (entry.getChangedPaths() != null) {
            for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext(); ) {
                changedPaths.add(new LogLoader.ChangedItem((SVNLogEntryPath) it.next()));
            }
        }
        handler.revisionReceived(new LogEntryData(entry.getRevision(), entry.getDate(), entry.getAuthor(), entry.getMessage(),
                null, changedPaths, entry.hasChildren()));
    }
}
