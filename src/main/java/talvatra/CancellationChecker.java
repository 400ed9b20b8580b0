/*
 * Progress handler that forwards clamped fractions to a ProgressMonitor and turns a cancel request
 * into an SVNCancelException, which SvnOperation.handleError does not report.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class CancellationChecker implements ProgressEventHandler {
    private final ProgressMonitor progressSink;
    private final CancelMonitor cancelFlag;

    /**
     * A null monitor counts as never cancelled.
     */
    public static void checkCancelled(CancelMonitor monitor) throws SVNCancelException {
        if (monitor != null && monitor.isCancelled()) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Operation Cancelled"));
        }
    }

    public CancellationChecker(ProgressMonitor progressSink, CancelMonitor cancelFlag) {
        this.progressSink = progressSink;
        this.cancelFlag = cancelFlag;
    }

    public void onProgress(SVNEvent event, double fraction) {
        // Keeps the value between 0 and 1 before it reaches the sink, so the monitor never sees a
        // fraction outside that range.
        fraction = MathUtils.clamp(0.0D, fraction, 1.0D);
        this.progressSink.setFraction(fraction);
    }

    public void checkCancelledNow() throws SVNCancelException {
        checkCancelled(this.cancelFlag);
    }
}
