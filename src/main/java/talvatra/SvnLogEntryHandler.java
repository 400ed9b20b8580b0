package talvatra;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNLogEntry;

/**
 * Receives the entries of a Subversion log run and passes each one to a converter.
 */
final class SvnLogEntryHandler implements ISVNLogEntryHandler {
    private final LogEntryConverter converter;

    SvnLogEntryHandler(LogEntryConverter converter) {
        this.converter = converter;
    }

    public void handleLogEntry(SVNLogEntry logEntry) {
        if (logEntry != null) {
            converter.convert(logEntry);
        }
    }
}
