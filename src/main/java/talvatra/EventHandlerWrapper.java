package talvatra;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Lets a ProgressEventHandler follow a Subversion operation as its event handler.
 */
final class EventHandlerWrapper implements ISVNEventHandler {
    private final ProgressEventHandler handler;

    EventHandlerWrapper(@NotNull ProgressEventHandler handler) {
        this.handler = handler;
    }

    public void handleEvent(SVNEvent event, double progress) {
        handler.onProgress(event, progress);
    }

    /**
     * Ends the operation with the SVNCancelException of the handler when it was cancelled.
     */
    @SneakyThrows
    public void checkCancelled() {
        handler.checkCancelledNow();
    }
}
