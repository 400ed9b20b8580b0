/*
 * Collects the working-copy entries that a Subversion operation reports and cancels the operation
 * when the running thread is interrupted. The library calls handleEvent for each event and
 * checkCancelled between steps, and getTouched reads what has been gathered, possibly from another
 * thread.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Follows the Subversion operation of a window task: it collects the working-copy entries the
 * operation touched and stops the operation when the task's thread is interrupted.
 */
final class TaskListener implements ISVNEventHandler {
    private final TaskHandle handle;
    private final WorkingCopyLocator locator;
    /**
     * Entries are added in event order with no de-duplication, so an entry reported twice appears
     * twice; the list itself is the lock.
     */
    private final List<EntryPath> touched = new ArrayList<EntryPath>();

    TaskListener(TaskHandle handle, WorkingCopyLocator locator) {
        this.handle = handle;
        this.locator = locator;
    }

    public void handleEvent(SVNEvent event, double progress) throws SVNException {
        if (event.getFile() != null) {
            // Events whose file the locator cannot resolve are dropped.
            PathNode node = locator.tryResolve(event.getFile(), event.getNodeKind());
            if (node != null) {
                synchronized (touched) {
                    touched.add(node.getPath());
                }
            }
        }
    }

    public void checkCancelled() throws SVNCancelException {
        // Only the flag is read, so it stays set for later checks.
        if (Thread.currentThread().isInterrupted()) {
            throw new SVNCancelException();
        }
    }

    public List<EntryPath> getTouched() {
        // Returns a copy, so later events don't change a list already handed out.
        synchronized (touched) {
            return Collections.unmodifiableList(new ArrayList<EntryPath>(touched));
        }
    }
}
