/*
 * Works out what can be committed under a set of paths and hands the planned CommitBatch set to a
 * ResultHandler. commit runs ChangeCollector with the job's flags and removes excluded paths from
 * both the changes and the candidate paths. When smartMove is on, it asks SmartMovePlanner to pair
 * added files with missing files. The same StatusCollector instance passed to the collection step
 * is then asked to plan commits per working copy root. The handler is called from the finally
 * block on every path, so it must accept a null batch set.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

public final class CommitJob implements Committer {
    private static final Logger log = LoggerFactory.getLogger("talvatra.command.commit");
    private final List committables;
    private final Set excludedPaths;
    private final ResultHandler resultHandler;
    private final DepthSetting depth;
    private final boolean descendIntoExternals;
    private final boolean smartMove;
    private final boolean canAddUnversioned;
    private final boolean canRemoveMissing;
    private final boolean collectRemovedParents;
    private final boolean collectEmptyParents;
    private final boolean skipIgnored;
    private final SmartMoveOptions smartMoveOptions;
    private final boolean skipChangelistEntries;
    private final WorkingCopyLocator workingCopyLocator;
    private final ParentWindow errorReporter;
    private final Comparator changeComparator;

    /**
     * committables and excludedPaths are copied, so later changes to the caller's collections do
     * not affect this job.
     */
    public CommitJob(Collection committables, Collection excludedPaths, boolean skipChangelistEntries, ResultHandler resultHandler, DepthSetting depth, boolean descendIntoExternals, boolean canAddUnversioned, boolean canRemoveMissing, boolean smartMove, boolean collectRemovedParents, boolean collectEmptyParents, boolean skipIgnored, SmartMoveOptions smartMoveOptions, WorkingCopyLocator workingCopyLocator, Comparator changeComparator, ParentWindow errorReporter) {
        if (committables == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (resultHandler == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        this.committables = new ArrayList<>(committables);
        this.resultHandler = resultHandler;
        this.depth = depth;
        this.descendIntoExternals = descendIntoExternals;
        this.excludedPaths = new HashSet<>(excludedPaths);
        this.canAddUnversioned = canAddUnversioned;
        this.canRemoveMissing = canRemoveMissing;
        this.smartMove = smartMove;
        this.collectRemovedParents = collectRemovedParents;
        this.collectEmptyParents = collectEmptyParents;
        this.skipIgnored = skipIgnored;
        this.smartMoveOptions = smartMoveOptions;
        this.skipChangelistEntries = skipChangelistEntries;
        this.changeComparator = changeComparator;
        this.workingCopyLocator = workingCopyLocator;
        this.errorReporter = errorReporter;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) {
        log.info("Searching for committables in " + this.committables + " (depth=" + this.depth + ";descendIntoExternals=" + this.descendIntoExternals + ";smartmove=" + this.smartMove + ";canAddUnversioned=" + this.canAddUnversioned + ";canRemoveMissing=" + this.canRemoveMissing + ";collectRemovedParents=" + this.collectRemovedParents + ";collectEmptyParents=" + this.collectEmptyParents + ";skipChangelistEntries=" + this.skipChangelistEntries + ")");
        Set batches = null;
        boolean changed = false;
        try {
            StatusCollector statusCollector = new StatusCollector(this.workingCopyLocator, this.changeComparator, repository);
            // smartMove also switches on collecting of unversioned additions and missing removals,
            // since the planner needs added and missing files. canRemoveMissing is passed once
            // more on its own.
            ChangeCollector changeCollector = ChangeCollector.collect(this.committables, this.workingCopyLocator, this.depth, this.descendIntoExternals, this.canAddUnversioned || this.smartMove, this.canRemoveMissing || this.smartMove, this.collectRemovedParents, this.collectEmptyParents, this.skipIgnored, this.canRemoveMissing, this.skipChangelistEntries, statusCollector, repository, progress, cancel);
            ChangeList changes = new ChangeList(changeCollector.getChanges());
            // Records whether the collector reported a modification; this flag reaches the handler
            // even when planning later fails.
            changed |= changeCollector.isModified();
            Iterator i = changes.iterator();
            while (i.hasNext()) {
                Change change = (Change) i.next();
                // An excluded path is dropped as a change; the loop below drops it as a candidate
                // as well.
                if (this.excludedPaths.contains(change.getEntry().getPath())) {
                    changes.removeChange(change);
                }
            }
            Set candidates = new HashSet<>(changeCollector.getCandidates());
            Iterator it = candidates.iterator();
            while (it.hasNext()) {
                if (this.excludedPaths.contains((EntryPath) it.next())) {
                    it.remove();
                }
            }

            Set suggestions;
            // Without smartMove, the suggestion set is empty, and every change goes to planning as
            // it stands.
            if (this.smartMove) {
                suggestions = new SmartMovePlanner(repository, this.smartMoveOptions).findMoves(collectAddedPaths(changes), collectRemovedPaths(changes), progress, cancel);
                if (log.isDebugEnabled()) {
                    log.debug("SmartMove suggestions: " + suggestions);
                }
            } else {
                suggestions = new HashSet();
            }
            // Candidates that are not already changes; for example, candidates {a, b} with a
            // change on a leave {b}.
            Set remaining = new HashSet(candidates);
            Iterator j = changes.iterator();
            while (j.hasNext()) {
                remaining.remove(((Change) j.next()).getEntry().getPath());
            }
            Set collectCommitBatches = statusCollector.planCommits(changes, suggestions, candidates, remaining, repository);
            batches = new HashSet(collectCommitBatches);
            Iterator k = batches.iterator();
            while (k.hasNext()) {
                CommitBatch batch = (CommitBatch) k.next();
                // A batch with no changes is dropped even if it still has candidates or
                // suggestions.
                if (batch.getChanges().isEmpty()) {
                    k.remove();
                }
            }
        } catch (SVNCancelException e) {
        } catch (SVNException e2) {
            // SVN errors are reported through the error reporter and the log instead of being
            // thrown; the handler still runs.
            ErrorReporter.reportSvnException(e2, this.errorReporter, log);
        } finally {
            // Runs on every path, so the handler always gets the changed flag, together with
            // either the filtered batches or null.
            this.resultHandler.applySelection(batches, changed);
        }
    }

    /**
     * Only added changes on files are collected; added directories are not offered to the move
     * planner.
     */
    private static List collectAddedPaths(ChangeList changeList) {
        List result = new ArrayList();
        Iterator i = changeList.iterator();
        while (i.hasNext()) {
            Change change = (Change) i.next();
            if ((change instanceof AddedChange) && change.getEntry().isFile()) {
                result.add(change.getEntry().getPath());
            }
        }
        return result;
    }

    /**
     * Only missing changes on files are collected, to serve as possible move sources.
     */
    private static List collectRemovedPaths(ChangeList changeList) {
        List result = new ArrayList();
        Iterator i = changeList.iterator();
        while (i.hasNext()) {
            Change change = (Change) i.next();
            if ((change instanceof MissingChange) && change.getEntry().isFile()) {
                result.add(change.getEntry().getPath());
            }
        }
        return result;
    }
}
