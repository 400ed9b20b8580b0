package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Shows the progress of a Subversion operation in the window's activity; the operation stops
 * when its thread is interrupted.
 */
final class ActivityProgressHandler implements ProgressEventHandler {
    private final Activity activity;
    private final WorkingCopyLocator locator;

    ActivityProgressHandler(Activity activity, WorkingCopyLocator locator) {
        this.activity = activity;
        this.locator = locator;
    }

    public void onProgress(SVNEvent event, double fraction) {
        if (fraction >= 0) {
            activity.setProgress(fraction);
        }
    }

    public void checkCancelledNow() throws SVNCancelException {
        if (Thread.currentThread().isInterrupted()) {
            throw new SVNCancelException();
        }
    }
}
