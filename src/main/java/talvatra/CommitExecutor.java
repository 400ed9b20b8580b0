/*
 * Commits a selection of working-copy paths, making one SVN commit for each pair of repository
 * root and commit message. execute asks the collector operation for CommitBatch objects and merges
 * their changes under a CommitKey. It orders the keys by the smallest batch order seen for each
 * and commits each group through commitGroup. commitGroup performs the pending changes and then
 * runs an SvnCommit at depth EMPTY over the resulting paths. After all groups, paths to unlock
 * from every batch are unlocked in one call. The message cache reset is queued, a revision summary
 * is shown, and postCommit receives the entries that CommitOptions recorded.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc2.SvnCommit;
import org.tmatesoft.svn.core.wc2.SvnCommitPacket;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnUnlock;

public final class CommitExecutor implements CompareSpec {
    private final Set paths;
    private final WorkingCopyLocator locator;
    private final boolean keepLocks;
    /**
     * Package-visible so that CacheResetTask can replace its messages.
     */
    final CommitSettings resultCache;
    private final ListSvnOperation collector;
    private final MapSvnOperation postCommit;

    /**
     * The recursive set is the default set plus UNVERSIONED and MISSING.
     */
    public static Set statusFlagsFor(boolean recursive) {
        return recursive ? recursiveStatusFlags() : defaultStatusFlags();
    }

    /**
     * As with status flags, the recursive set adds UNVERSIONED and MISSING to the default node
     * flags.
     */
    public static Set nodeFlagsFor(boolean recursive) {
        return recursive ? recursiveNodeFlags() : defaultNodeFlags();
    }

    public CommitExecutor(Set paths, WorkingCopyLocator workingCopyLocator, boolean keepLocks, CommitSettings resultCache, ListSvnOperation collector, MapSvnOperation postCommit) {
        if (paths == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (workingCopyLocator == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (resultCache == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        } else if (collector == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        } else if (postCommit == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        } else {
            this.locator = workingCopyLocator;
            this.paths = paths;
            this.keepLocks = keepLocks;
            this.resultCache = resultCache;
            this.collector = collector;
            this.postCommit = postCommit;
        }
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        // These options are attached to the factory's context; the entries they record during the
        // commits are handed to postCommit at the end of execute.
        CommitOptions options = new CommitOptions();
        SvnOperationFactory factory = repository.createOperationFactory(options.attach(target.createContext(progress, cancel)));
        List batches = new ArrayList(this.collector.executeOnList(new ArrayList(this.paths), repository, target.createContext(progress, cancel)));
        MultiMap keyToChanges = new MultiMap();
        Set unlockPaths = new HashSet();
        Map keyToRevision = new HashMap();

        CommitBatch batch;
        // The update clause adds each batch's unlock paths after its body has run, so every batch
        // contributes its paths, even when it has no changes.
        for (Iterator i = batches.iterator(); i.hasNext(); unlockPaths.addAll(batch.getPathsToUnlock())) {
            batch = (CommitBatch) i.next();
            // Batches from different working copies that share a repository root and a message get
            // equal keys, so their changes go into a single commit.
            CommitKey key = new CommitKey(batch.getRoot().getRepositoryRoot(), batch.getCommitMessage());
            Iterator j = batch.getChanges().iterator();

            while (j.hasNext()) {
                keyToChanges.put(key, j.next());
            }

            // Keeps the smallest order per key; for example, batches with orders 2 and then 0
            // under one key leave 0.
            Integer revision = (Integer) keyToRevision.get(key);
            if (revision == null) {
                keyToRevision.put(key, new Integer(batch.getOrder()));
            } else {
                keyToRevision.put(key, new Integer(Math.min(revision, batch.getOrder())));
            }
        }

        List keys = new ArrayList(keyToChanges.keys());
        // Groups commit in order of that smallest batch order; ties are broken by repository root
        // and then by message.
        Collections.sort(keys, new CommitKeyComparator(this, keyToRevision));
        List commitRevisions = new ArrayList();
        Iterator keyIterator = keys.iterator();

        while (keyIterator.hasNext()) {
            CommitKey key = (CommitKey) keyIterator.next();
            List changeList = new ArrayList(keyToChanges.get(key));
            Collections.sort(changeList, new ChangeOrder());
            long revision = this.commitGroup(repository, target, conflictListener, progress, cancel, changeList, key.getMessage(), factory);
            // -1 means the group had nothing to commit; such a group is left out of the summary
            // and its message is not cached.
            if (revision != -1L) {
                Long revisionLong = revision;
                commitRevisions.add(revisionLong);
                // A committed message goes to the recent commit messages.
                this.resultCache.addMessage(key.getMessage());
            }
        }

        // Unlocking happens once, after every group has been committed.
        if (unlockPaths.size() > 0) {
            unlock(unlockPaths, factory);
        }

        Initializer.invokeLater(new CacheResetTask(this));
        if (commitRevisions.isEmpty()) {
            target.showMessage("Nothing to commit");
        } else {
            // With revisions 12 and 13, the message reads "Committed revision 12, 13".
            StringBuilder msg = new StringBuilder();
            msg.append("Committed revision ");

            Iterator j = commitRevisions.iterator();
            while (j.hasNext()) {
                msg.append((Long) j.next());
                if (j.hasNext()) {
                    msg.append(", ");
                }
            }

            target.showMessage(msg.toString());
        }

        // Runs even when nothing was committed, using whatever entries the options collected.
        this.postCommit.executeOnMap(CommitOptions.toMap(this.locator, options.getEntries()), repository, target.createContext(progress, cancel));
    }

    /**
     * Returns the new revision, or -1 when either ChangeCollector.prepareForCommit or SVNKit finds
     * nothing to commit.
     */
    private long commitGroup(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor progress, CancelMonitor cancel, List group, String message, SvnOperationFactory factory) throws SVNException {
        progress.setFraction(0.0D);
        ArrayList deferredChanges = new ArrayList();
        ArrayList commitChanges = new ArrayList();
        splitByType(group, deferredChanges, commitChanges);
        progress.setStatus(Labels.get("Preparing commit"));
        CancelableProgress canceller = new CancelableProgress(cancel);
        ChangeList commitItems = new ChangeList();
        // Performing the changes uses the first tenth of the progress range, and the commit itself
        // uses the rest.
        ProgressMonitor progressMonitor = ProgressRanges.range(progress, 0.0D, 0.1D);
        ChangeIterator iterator = new ChangeIterator(commitChanges, progressMonitor);

        Collection items;
        while (iterator.hasNext()) {
            Change change = (Change) iterator.next();
            // Each change returns the commit items it produced. The iterator is also passed in,
            // and it carries the progress sub-range.
            items = change.perform(repository, target, conflictListener, iterator, cancel);
            commitItems.addChanges(new ChangeList(items));
            // Cancellation is checked after every change, so a cancel stops the group before
            // SvnCommit runs.
            canceller.checkCancelled();
        }

        // Deferred changes run after all normal changes and in reverse ChangeOrder, each with
        // DefaultCommitOption.INSTANCE.
        Collections.sort(deferredChanges, new ChangeOrder());
        Collections.reverse(deferredChanges);
        Iterator deferredIterator = deferredChanges.iterator();

        while (deferredIterator.hasNext()) {
            DeferredChange change = (DeferredChange) deferredIterator.next();
            items = change.perform(repository, target, conflictListener, DefaultCommitOption.INSTANCE, cancel);
            commitItems.addChanges(new ChangeList(items));
            canceller.checkCancelled();
        }

        Set commit = new HashSet();
        // Only the entry paths of the changes that prepareForCommit returns become commit targets.
        Iterator iterator2 = ChangeCollector.prepareForCommit(commitItems).iterator();

        while (iterator2.hasNext()) {
            EntryPath path = ((Change) iterator2.next()).getEntry().getPath();
            commit.add(path);
        }

        if (commit.isEmpty()) {
            LOG.info("Nothing to commit");
            target.showMessage("Nothing to commit");
            return -1L;
        } else {
            LOG.info("Committing " + commit + " (" + commit + ") with (keepLocks=" + this.keepLocks + ")");
            ProgressRanges.range(progress, 0.1D, 1.0D).setStatus(Labels.get("Committing files"));
            SvnCommit commitOperation = factory.createCommit();
            TargetSetter2.setTargets(commitOperation, commit);
            commitOperation.setKeepLocks(this.keepLocks);
            // Depth EMPTY commits each target path on its own, so children of a directory target
            // are committed only if they are targets themselves.
            commitOperation.setDepth(SVNDepth.EMPTY);
            SvnCommitPacket packet = commitOperation.collectCommitItems();
            if (packet == null) {
                LOG.info("Nothing to commit");
                target.showMessage("Nothing to commit");
                return -1L;
            } else {
                long revision;
                try {
                    Collection roots = packet.getRepositoryRoots();
                    // A packet that spans more than one repository root is refused; the finally
                    // block still disposes the packet.
                    if (roots.size() != 1) {
                        throw new MultiRepositoryException("Committing to multiple repositories at once is currently not supported.");
                    }

                    SVNURL root = (SVNURL) roots.iterator().next();
                    Collection itemCollection = packet.getItems(root);
                    // Items are validated before the message is set, so a validation failure
                    // leaves the commit unrun.
                    ItemValidator.validate(itemCollection);
                    commitOperation.setCommitMessage(message);
                    commitOperation.setKeepLocks(this.keepLocks);
                    // Committed paths keep their changelist membership.
                    commitOperation.setKeepChangelists(true);
                    commitOperation.setCommitParameters(new CommitParameters());
                    revision = commitOperation.run().getNewRevision();
                } finally {
                    packet.dispose();
                }

                return revision;
            }
        }
    }

    private static Set defaultStatusFlags() {
        return ConflictState.setOf(ConflictState.MODIFIED, ConflictState.ADDED, ConflictState.REMOVED, ConflictState.REPLACED, ConflictState.CONFLICTED, ConflictState.PROPERTIES_MODIFIED, ConflictState.TREE_CONFLICTED, ConflictState.LOCKED);
    }

    private static Set recursiveStatusFlags() {
        return ConflictState.extend(defaultStatusFlags(), ConflictState.UNVERSIONED, ConflictState.MISSING);
    }

    private static Set defaultNodeFlags() {
        return NodeFlags.of(NodeFlags.MODIFIED, NodeFlags.ADDED, NodeFlags.REMOVED, NodeFlags.REPLACED, NodeFlags.CONFLICTED, NodeFlags.LOCKED);
    }

    private static Set recursiveNodeFlags() {
        return NodeFlags.extend(defaultNodeFlags(), NodeFlags.UNVERSIONED, NodeFlags.MISSING);
    }

    /**
     * Keeps input order within each output list; changes are told apart by their runtime type
     * only.
     */
    private static void splitByType(List changes, List deferred, List normal) {
        Iterator iterator = changes.iterator();

        while (iterator.hasNext()) {
            Change change = (Change) iterator.next();
            if (change instanceof DeferredChange) {
                deferred.add((DeferredChange) change);
            } else {
                normal.add(change);
            }
        }

    }

    /**
     * One SvnUnlock run covers all the collected paths together.
     */
    private static void unlock(Set paths, SvnOperationFactory factory) throws SVNException {
        LOG.info("Unlocking " + paths);
        SvnUnlock unlock = factory.createUnlock();
        TargetSetter2.setTargets(unlock, paths);
        unlock.run();
    }

}
