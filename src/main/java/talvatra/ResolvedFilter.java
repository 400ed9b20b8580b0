package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * The node of one operation in the project window's output panel, as the operation's Target: its
 * Subversion events and log lines become lines below the node, its message the node's text, and
 * finishing marks it succeeded or failed. The output tree shows busy while operations run.
 */
public final class ResolvedFilter implements Target {
    private final TreeModelImpl model;
    private final OutputNode node;
    private final BusyIndicator busyIndicator;
    private final ConflictRegistry changes = new ConflictRegistry();
    private String message;

    ResolvedFilter(TreeModelImpl model, String title, BusyIndicator busyIndicator) {
        this.model = model;
        this.busyIndicator = busyIndicator;
        this.node = new OutputNode(title, OutputNode.RUNNING, null);
        model.append(model.getOutputRoot(), node);
        if (busyIndicator != null) {
            busyIndicator.setBusy(true);
        }
    }

    public ISVNEventHandler createContext(ProgressMonitor monitor, CancelMonitor cancel) {
        return new EventHandler(this, monitor, cancel);
    }

    /**
     * The working-copy paths to refresh when the operation is done: those the operation reports
     * and the files it locked or unlocked.
     */
    public ConflictRegistry getChanges() {
        return changes;
    }

    public synchronized void showMessage(String message) {
        this.message = message;
    }

    public void log(String message) {
        model.append(node, new OutputNode(message, OutputNode.ENTRY, null));
    }

    /**
     * Ends the operation: the node shows the last message (or the title) and whether it
     * succeeded; the tree stops showing busy once no operation runs.
     */
    public void finish(boolean successful) {
        synchronized (this) {
            if (message != null) {
                node.setText(node.getText() + ": " + message);
            }
        }
        node.setState(successful ? OutputNode.SUCCEEDED : OutputNode.FAILED);
        model.changed(node);
        if (busyIndicator != null && !isAnyRunning()) {
            busyIndicator.setBusy(false);
        }
    }

    private boolean isAnyRunning() {
        OutputNode root = model.getOutputRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (((OutputNode) root.getChildAt(i)).getState() == OutputNode.RUNNING) {
                return true;
            }
        }
        return false;
    }

    void report(SVNEvent event) {
        File file = event.getFile();
        SVNEventAction action = event.getAction();
        if (action == SVNEventAction.UPDATE_COMPLETED) {
            showMessage("Completed at revision " + event.getRevision());
        } else if (action == SVNEventAction.COMMIT_COMPLETED) {
            showMessage("Committed revision " + event.getRevision());
        } else if (file != null && RemoteOperation.describe(event) != null) {
            model.append(node, new OutputNode(RemoteOperation.describe(event) + " " + file.getPath(), OutputNode.ENTRY, file));
        }
        // A lock or an unlock changes no path that the operation reports itself: its files get
        // their status again when the operation is done.
        if (file != null && (action == SVNEventAction.LOCKED || action == SVNEventAction.UNLOCKED)) {
            changes.onEvent(EntryPath.local(file), DepthSetting.EMPTY);
        }
    }

    /**
     * Reports the events of the operation's Subversion calls, with progress and cancel checks.
     */
    private static final class EventHandler implements ISVNEventHandler {
        private final ResolvedFilter owner;
        private final ProgressMonitor monitor;
        private final CancelMonitor cancel;

        EventHandler(ResolvedFilter owner, ProgressMonitor monitor, CancelMonitor cancel) {
            this.owner = owner;
            this.monitor = monitor;
            this.cancel = cancel;
        }

        public void handleEvent(SVNEvent event, double progress) throws SVNException {
            checkCancelled();
            if (monitor != null && progress >= 0) {
                monitor.setFraction(progress / 100.0);
            }
            owner.report(event);
        }

        public void checkCancelled() throws SVNCancelException {
            if (cancel != null && cancel.isCancelled()) {
                throw new SVNCancelException();
            }
        }
    }
}
