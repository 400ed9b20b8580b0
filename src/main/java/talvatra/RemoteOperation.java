package talvatra;

import java.io.File;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Where one operation of the output panel reports to: its Subversion events become output lines
 * and changed paths, its messages become the result message.
 */
final class RemoteOperation implements Target {
    private final WorkingCopyLocator locator;
    private final Repository2 repository;
    private final ConflictRegistry registry;
    private final ProgressHandle handle;
    private final List listeners;
    private String resultMessage;

    private RemoteOperation(WorkingCopyLocator locator, Repository2 repository, ConflictRegistry registry,
                            ProgressHandle handle, List listeners) {
        this.locator = locator;
        this.repository = repository;
        this.registry = registry;
        this.handle = handle;
        this.listeners = listeners;
    }

    /**
     * The listeners are told by the panel when the operation is done.
     */
    public static RemoteOperation create(WorkingCopyLocator locator, Repository2 repository, ConflictRegistry registry,
                                         ProgressHandle handle, List listeners) {
        return new RemoteOperation(locator, repository, registry, handle, listeners);
    }

    /**
     * An event handler for the operation's Subversion calls: it reports each event, checks for a
     * cancel and passes progress on.
     */
    public ISVNEventHandler createContext(ProgressMonitor monitor, CancelMonitor cancel) {
        return new OperationEventHandler(this, monitor, cancel);
    }

    /**
     * Sets the message the operation ends with.
     */
    public synchronized void showMessage(String message) {
        resultMessage = message;
    }

    /**
     * Adds a line to the operation's output; it also becomes the result message.
     */
    public void log(String message) {
        handle.setMessage(message);
        showMessage(message);
    }

    /**
     * The last message, or a plain "Done" when there was none.
     */
    public synchronized String getResultMessage() {
        return resultMessage != null ? resultMessage : "Done";
    }

    public Repository2 getRepository() {
        return repository;
    }

    void report(SVNEvent event) {
        File file = event.getFile();
        SVNEventAction action = event.getAction();
        if (action == SVNEventAction.UPDATE_COMPLETED || action == SVNEventAction.COMMIT_COMPLETED) {
            log((action == SVNEventAction.UPDATE_COMPLETED ? "Completed at revision " : "Committed revision ")
                    + event.getRevision());
            return;
        }
        if (file == null) {
            return;
        }
        if (describe(event) != null) {
            handle.addEntry(describe(event) + " " + file.getPath(), file);
        }
        PathNode node = locator.tryResolve(file, event.getNodeKind() != null ? event.getNodeKind() : SVNNodeKind.UNKNOWN);
        if (node != null) {
            registry.onAdded(node.getEntry());
        }
    }

    void checkCancelled(CancelMonitor cancel) throws SVNCancelException {
        if (cancel != null && cancel.isCancelled()) {
            throw new SVNCancelException();
        }
    }

    /**
     * The word an output line gives the event's file: an update or merge that leaves the file in
     * conflict says so rather than how it came in, and one that changes neither its contents nor
     * its properties (such as a folder an update passes through) makes no line, as in the
     * command-line client.
     */
    static String describe(SVNEvent event) {
        String word = describe(event.getAction());
        if (word != null && (event.getContentsStatus() == SVNStatusType.CONFLICTED || event.getPropertiesStatus() == SVNStatusType.CONFLICTED)) {
            return "Conflicted";
        }
        return event.getAction() == SVNEventAction.UPDATE_UPDATE && !changed(event.getContentsStatus())
                && !changed(event.getPropertiesStatus()) ? null : word;
    }

    private static boolean changed(SVNStatusType status) {
        return status == SVNStatusType.CHANGED || status == SVNStatusType.MERGED;
    }

    /**
     * The word an output line gives an action; null for an event that changes nothing of
     * its own, such as a sent delta or the start of an update, which makes no line.
     */
    static String describe(SVNEventAction action) {
        if (action == SVNEventAction.ADD || action == SVNEventAction.UPDATE_ADD || action == SVNEventAction.COMMIT_ADDED) {
            return "Added";
        } else if (action == SVNEventAction.DELETE || action == SVNEventAction.UPDATE_DELETE
                || action == SVNEventAction.COMMIT_DELETED) {
            return "Deleted";
        } else if (action == SVNEventAction.UPDATE_UPDATE || action == SVNEventAction.COMMIT_MODIFIED) {
            return "Modified";
        } else if (action == SVNEventAction.COMMIT_REPLACED || action == SVNEventAction.UPDATE_REPLACE) {
            return "Replaced";
        } else if (action == SVNEventAction.REVERT) {
            return "Reverted";
        } else if (action == SVNEventAction.RESOLVED) {
            return "Resolved";
        } else if (action == SVNEventAction.LOCKED) {
            return "Locked";
        } else if (action == SVNEventAction.UNLOCKED) {
            return "Unlocked";
        } else if (action == SVNEventAction.SKIP) {
            return "Skipped";
        } else if (action == SVNEventAction.TREE_CONFLICT) {
            return "Tree Conflicted";
        } else if (action == SVNEventAction.UPDATE_EXTERNAL) {
            return "Fetched External";
        } else if (action == SVNEventAction.UPDATE_EXTERNAL_REMOVED) {
            return "Removed External";
        }
        return null;
    }
}
