package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Passes the progress of a Subversion operation or a scan on to a progress monitor or a progress
 * event handler; the handler is also asked whether the operation is cancelled.
 */
public final class ProgressAdapter implements ISVNEventHandler, ProgressReporter {
    private final ProgressMonitor monitor;
    private final ProgressEventHandler handler;

    public ProgressAdapter(ProgressMonitor monitor) {
        this.monitor = monitor;
        this.handler = null;
    }

    public ProgressAdapter(ProgressEventHandler handler) {
        this.monitor = null;
        this.handler = handler;
    }

    public void handleEvent(SVNEvent event, double progress) {
        if (progress < 0) {
            return;
        }
        if (handler != null) {
            handler.onProgress(event, progress);
        } else if (monitor != null) {
            monitor.setFraction(progress);
        }
    }

    public void checkCancelled() throws SVNCancelException {
        if (handler != null) {
            handler.checkCancelledNow();
        }
    }

    public void setMessage(String message) {
        if (monitor != null) {
            monitor.setStatus(message);
        }
    }

    public void setProgress(double progress) {
        if (monitor != null) {
            monitor.setFraction(progress);
        }
    }
}
