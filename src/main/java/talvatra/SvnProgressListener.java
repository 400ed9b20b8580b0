package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Follows the events of a Subversion operation without stopping it, and is told when the
 * operation has ended.
 */
interface SvnProgressListener extends ISVNEventHandler {
    /**
     * A listener only watches; cancelling is left to the operation's own handler.
     */
    default void checkCancelled() {
    }

    /**
     * Called once after the operation's last event.
     */
    void finished();
}
