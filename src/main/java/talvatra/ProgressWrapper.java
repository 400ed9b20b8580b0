/*
 * Adapts a ProgressEventHandler to SVNKit's event handler. Each event is passed on with its
 * fraction and then followed by a cancel check, so a cancel stops the operation at its next event.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Lets an operation's events reach a progress handler, which also decides about cancellation.
 */
final class ProgressWrapper implements ISVNEventHandler {
    private final ProgressEventHandler handler;

    ProgressWrapper(ProgressEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Unlike ProgressAdapter, negative fractions are passed on too.
     */
    public void handleEvent(SVNEvent event, double progress) throws SVNCancelException {
        handler.onProgress(event, progress);
        handler.checkCancelledNow();
    }

    public void checkCancelled() throws SVNCancelException {
        handler.checkCancelledNow();
    }
}
