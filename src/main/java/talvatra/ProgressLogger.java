package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;

/**
 * Progress of a log cache job: status texts get a fixed prefix, and the job asks it whether it has
 * been cancelled.
 */
final class ProgressLogger implements ProgressMonitor {
    private final ProgressMonitor monitor;
    private final CancelMonitor cancel;
    private final String prefix;

    ProgressLogger(ProgressMonitor monitor, CancelMonitor cancel, String prefix) {
        this.monitor = monitor;
        this.cancel = cancel;
        this.prefix = prefix;
    }

    public void setStatus(String status) {
        monitor.setStatus(prefix + status);
    }

    public void setFraction(double fraction) {
        monitor.setFraction(fraction);
    }

    /**
     * Throws once the user has cancelled the job.
     */
    void checkCancelled() throws SVNCancelException {
        if (cancel.isCancelled()) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation cancelled"));
        }
    }
}
