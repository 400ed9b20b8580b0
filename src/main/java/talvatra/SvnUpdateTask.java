/*
 * Updates each selected path in turn at the chosen depth and makes that depth sticky. After each
 * update, the revision reached is passed to the result listener.
 */
package talvatra;

import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

final class SvnUpdateTask implements Applier {
    private final EntryPath repository;
    private final List paths;
    private final DepthSetting depth;
    private final UpdateCallback resultListener;

    public SvnUpdateTask(EntryPath repository, List paths, DepthSetting depth, UpdateCallback resultListener) {
        this.repository = repository;
        this.paths = paths;
        this.depth = depth;
        this.resultListener = resultListener;
    }

    public void execute(Repository repo, Target context, ConflictListener callback, ProgressMonitor revision, CancelMonitor cancellationChecker) throws SVNException {
        messageLogger.log("Update paths " + this.paths + " for " + this.repository + " (depth=" + this.depth + ")");
        // One operation factory, tied to the target's context with the progress and cancel
        // monitors, serves every path.
        SvnOperationFactory factory = repo.createOperationFactory(context.createContext(revision, cancellationChecker));

        for (PathNodeItem item : (List<PathNodeItem>) this.paths) {
            SvnUpdate update = factory.createUpdate();
            update.addTarget(SvnTarget.fromFile(item.getNode().getFile()));
            update.setRevision(SvnOperation.toRevision(null));
            update.setDepth(DepthConverter.toSvnDepth(this.depth));
            // Sticky depth makes the working copy remember this depth, so later plain updates keep
            // it.
            update.setDepthIsSticky(true);
            // A single target yields one revision, at index 0. An SVNException stops the loop, so
            // later paths are neither updated nor recorded.
            long updatedRevision = ((long[]) update.run())[0];
            this.resultListener.recordRevision(item.getNode().getPath(), this.depth, updatedRevision, true);
        }

    }
}
