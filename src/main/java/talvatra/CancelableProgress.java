package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Lets a Subversion operation stop when the cancel monitor says so. Events are not followed.
 */
public final class CancelableProgress implements ISVNEventHandler {
    private final CancelMonitor cancel;

    /**
     * A null monitor never cancels.
     */
    public CancelableProgress(CancelMonitor cancel) {
        this.cancel = cancel;
    }

    public void checkCancelled() throws SVNCancelException {
        CancellationChecker.checkCancelled(cancel);
    }

    public void handleEvent(SVNEvent event, double progress) {
        // Only cancellation matters here.
    }
}
