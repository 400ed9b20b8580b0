/*
 * Adapts SVNKit's event callbacks to one RemoteOperation: each event is checked for cancellation
 * before its progress is passed on and the event is reported, and SVNKit's own cancel polls use
 * the same check.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Passes the Subversion events of one output-panel operation to it, with its progress and
 * cancel checks.
 */
final class OperationEventHandler implements ISVNEventHandler {
    private final RemoteOperation operation;
    private final ProgressMonitor monitor;
    private final CancelMonitor cancel;

    OperationEventHandler(RemoteOperation operation, ProgressMonitor monitor, CancelMonitor cancel) {
        this.operation = operation;
        this.monitor = monitor;
        this.cancel = cancel;
    }

    public void handleEvent(SVNEvent event, double progress) throws SVNException {
        operation.checkCancelled(cancel);
        // Negative progress is not passed on; a percentage such as 25 reaches the monitor as 0.25.
        if (monitor != null && progress >= 0) {
            monitor.setFraction(progress / 100.0);
        }
        operation.report(event);
    }

    public void checkCancelled() throws SVNCancelException {
        operation.checkCancelled(cancel);
    }
}
