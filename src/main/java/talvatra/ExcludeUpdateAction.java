/*
 * Removes a list of working-copy paths from the checkout by running an SVNKit update at depth
 * EXCLUDE. It then reports each path's parent to the conflict listener so that parent is read
 * again.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

final class ExcludeUpdateAction implements CompareSpec {
    private final List excludedPaths;

    public ExcludeUpdateAction(List excludedPaths, UpdateCallback callback) {
        this.excludedPaths = excludedPaths;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progressMonitor, CancelMonitor cancelMonitor) throws SVNException {
        LOG.info("Update exclude " + this.excludedPaths);
        SvnUpdate update = repository.createOperationFactory(target.createContext(progressMonitor, cancelMonitor)).createUpdate();
        TargetSetter2.setTargets(update, this.excludedPaths);
        update.setRevision(SVNRevision.WORKING);
        update.setDepth(SVNDepth.EXCLUDE);
        // The depth is sticky, so Subversion records the exclusion in the working copy and later
        // updates keep these paths out.
        update.setDepthIsSticky(true);
        update.run();
        for (Iterator it = this.excludedPaths.iterator(); it.hasNext();) {
            // The excluded paths are gone, or left unversioned with what was added below them, so
            // their parents are read again with all below.
            conflictListener.onAdded(((EntryPath) it.next()).getParent(true));
        }
    }
}
