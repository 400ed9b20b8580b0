package talvatra;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;

/**
 * Logs a Subversion error with its code, its message chain and its stack trace.
 */
final class SvnExceptionLogger {
    private SvnExceptionLogger() {
    }

    static void log(SVNException e, Logger log, LogLevel level) {
        SVNErrorCode code = e.getErrorMessage() != null ? e.getErrorMessage().getErrorCode() : null;
        String prefix = code != null ? "[E" + code.getCode() + "] " : "";
        log.log(level, prefix + SvnErrorMessages.getMessage(e), e);
    }
}
