/*
 * Runs a Subversion update for each target the handler hands back. Each update uses the revision,
 * stickiness, force and externals choices of the shared options, and each target's own depth. The
 * handler may rewrite the target set first and receives every reported revision at the end.
 * Between those steps, the callback and the conflict listener hear about each target right after
 * its update.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

/**
 * Updates the targets with the chosen options, one update per target, so each revision reported
 * to the callback belongs to exactly that target. The handler sees the targets before and the
 * revisions after the update.
 */
final class UpdateTask implements Applier {
    /**
     * Read by UpdateCommand to decide when Update is offered: only versioned items can be updated.
     */
    public static final Set ignoredNodeKinds = Collections.EMPTY_SET;
    public static final Set ignoredKinds = ConflictState.VERSIONED_STATES;

    private final List targets;
    private final UpdateOptions options;
    private final UpdateCallback callback;
    private final UpdateHandler handler;

    UpdateTask(List targets, UpdateOptions options, UpdateCallback callback, WorkingCopyLocator locator, UpdateHandler handler) {
        this.targets = targets;
        this.options = options;
        this.callback = callback;
        this.handler = handler;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        messageLogger.info("Update " + targets + " (revision=" + options.getRevision() + ")");
        ISVNEventHandler events = target.createContext(progress, cancel);
        // The LinkedHashSet keeps the caller's order and drops targets equal in both path and
        // depth; the elements must be UpdateTarget objects, since the loop casts them.
        Set paths = handler.collectPaths(new LinkedHashSet(targets), repository, events);
        SvnOperationFactory factory = repository.createOperationFactory(events);
        Map revisions = new LinkedHashMap();
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            UpdateTarget path = (UpdateTarget) it.next();
            SvnUpdate update = factory.createUpdate();
            update.setSingleTarget(SvnTarget.fromFile(path.getTarget().getFile()));
            update.setRevision(SvnOperation.toRevision(options.getRevision()));
            update.setDepth(DepthConverter.toSvnDepth(path.getDepth()));
            update.setDepthIsSticky(options.isSetDepth());
            update.setAllowUnversionedObstructions(options.isForce());
            update.setIgnoreExternals(!options.isIncludeExternals());
            // With one target set, run returns one revision, read at index 0.
            long revision = update.run()[0];
            // The map is keyed by path, so when one path appears at two depths, only the later
            // revision is kept.
            revisions.put(path.getTarget(), Long.valueOf(revision));
            callback.recordRevision(path.getTarget(), path.getDepth(), revision, true);
            listener.onEvent(path.getTarget(), path.getDepth());
        }
        // Called once after every update has run; an exception from a run skips this call and the
        // remaining targets.
        handler.collectStatus(revisions, repository, events);
    }
}
