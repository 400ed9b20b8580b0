/*
 * Reports a cleanup's progress to SVNKit and to logging. createContext returns an ISVNEventHandler
 * that copies each non-negative progress fraction to the activity and, when a monitor is given, to
 * the monitor. The handler throws SVNCancelException once the cancel monitor reports cancellation.
 * showMessage logs at warn level and log logs at info level.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Where the cleanup after an upgrade reports to: its progress goes to the activity, its messages
 * to the log.
 */
final class CleanupProgress implements Target {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.project.scan");

    private final WorkingCopyLocator locator;
    private final Activity activity;

    private CleanupProgress(WorkingCopyLocator locator, Activity activity) {
        this.locator = locator;
        this.activity = activity;
    }

    public static CleanupProgress create(WorkingCopyLocator locator, Activity activity) {
        return new CleanupProgress(locator, activity);
    }

    public ISVNEventHandler createContext(final ProgressMonitor monitor, final CancelMonitor cancel) {
        return new ISVNEventHandler() {
            public void handleEvent(SVNEvent event, double progress) {
                // Negative progress values are skipped, so they move neither the activity nor the
                // monitor.
                if (progress >= 0) {
                    activity.setProgress(progress);
                    if (monitor != null) {
                        monitor.setFraction(progress);
                    }
                }
            }

            public void checkCancelled() throws SVNCancelException {
                // With a null cancel monitor the handler never signals cancellation.
                if (cancel != null && cancel.isCancelled()) {
                    throw new SVNCancelException();
                }
            }
        };
    }

    public void showMessage(String message) {
        LOG.warn(message);
    }

    public void log(String message) {
        LOG.info(message);
    }
}
