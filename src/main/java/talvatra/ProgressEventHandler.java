package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Follows a Subversion operation: told of each event with the fraction done, and asked whether
 * the operation should stop.
 */
public interface ProgressEventHandler {
    void onProgress(SVNEvent event, double fraction);

    /**
     * @throws SVNCancelException when the operation has been cancelled
     */
    void checkCancelledNow() throws SVNCancelException;
}
