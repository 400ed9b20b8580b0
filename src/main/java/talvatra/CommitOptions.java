package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * Records which files a commit sent and how, from the commit's events, for the steps that run
 * after the commit.
 */
final class CommitOptions {
    private final Map entries = new LinkedHashMap();

    /**
     * The commit's events reach the given handler as well.
     */
    ISVNEventHandler attach(final ISVNEventHandler delegate) {
        return new ISVNEventHandler() {
            public void handleEvent(SVNEvent event, double progress) throws org.tmatesoft.svn.core.SVNException {
                SVNEventAction action = event.getAction();
                if (event.getFile() != null && (action == SVNEventAction.COMMIT_ADDED || action == SVNEventAction.COMMIT_MODIFIED
                        || action == SVNEventAction.COMMIT_DELETED || action == SVNEventAction.COMMIT_REPLACED)) {
                    entries.put(event.getFile(), action);
                }
                if (delegate != null) {
                    delegate.handleEvent(event, progress);
                }
            }

            public void checkCancelled() throws SVNCancelException {
                if (delegate != null) {
                    delegate.checkCancelled();
                }
            }
        };
    }

    /**
     * The committed files, each with the commit action that sent it.
     */
    Map getEntries() {
        return entries;
    }

    /**
     * The committed working-copy items with their commit actions; files outside a working copy
     * are left out.
     */
    static Map toMap(WorkingCopyLocator locator, Map entries) {
        Map result = new LinkedHashMap();
        for (Iterator it = entries.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            PathNode node = locator.tryResolve((File) entry.getKey(), null);
            if (node != null) {
                result.put(node.getEntry(), entry.getValue());
            }
        }
        return result;
    }
}
