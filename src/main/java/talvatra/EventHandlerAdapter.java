package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Lets SVNKit operations report to a job: each event's path becomes the job's status, and the
 * operation stops once the job is cancelled.
 */
final class EventHandlerAdapter implements ISVNEventHandler {
    private final ProgressMonitor progress;
    private final CancelMonitor cancelMonitor;

    EventHandlerAdapter(ProgressMonitor progress, CancelMonitor cancelMonitor) {
        this.progress = progress;
        this.cancelMonitor = cancelMonitor;
    }

    public void handleEvent(SVNEvent event, double fraction) {
        if (event.getFile() != null) {
            progress.setStatus(event.getFile().getPath());
        } else if (event.getURL() != null) {
            progress.setStatus(event.getURL().toDecodedString());
        }
    }

    public void checkCancelled() throws SVNCancelException {
        CancellationChecker.checkCancelled(cancelMonitor);
    }
}
