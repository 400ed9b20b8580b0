/*
 * Runs one status scan over a working copy subtree and turns its output into change flags for the
 * model. prescan drives the StatusClient with a StatusModelBuilder, wrapped by StatusPathRecorder
 * when a status map exists. It then records the root path in the shared added, deleted and
 * modified sets and reconciles changelists. resolve later combines a directory with its child
 * files and subdirectories, filters refreshed entries and recomputes committable and new-changeset
 * flags through updateChangeState. changeTracker and pendingChanges are builders reused across
 * calls, so resolve calls must not overlap.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNChangelistClient;

// Scans the local working copy for status changes.
class LocalStatusScanner implements LocalStatusScannerContract<LogEntry3> {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.model.local");

    private final com.miratra.svn.status.StatusClient statusClient;
    private final IgnoreRules ignoreRules;
    /**
     * ignoredPaths and excludedPaths are both forwarded to StatusModelBuilder in prescan, which
     * fills them during the scan.
     */
    private final Set ignoredPaths;
    /**
     * These builders are reused: each resolve call overwrites their contents with copyFrom before
     * building.
     */
    private final ModelBuilder changeTracker;
    private final EntryBuilder pendingChanges;
    private final ChangelistOperations changelistHandler;
    private final ProgressReporter progressMonitor;
    private final ChangeSetManager changelists;
    private final Listing workingCopyInfo;
    private final CancelPolicy cancelPolicy;
    private final Set modifiedPaths;
    private final Set addedPaths;
    private final Set deletedPaths;
    private final StatusOptions scanOptions;
    private final Set excludedPaths;
    private final Map statusMap;
    private final Set collectedItems;
    /**
     * Built from changelists on the first resolve call and reused by every later call.
     */
    private Map parentChangelists;

    // Updates aggregated change flags for a node (contents vs. change set assignment).
    public static void updateChangeState(ModelBuilder state, Collection entries, Collection items, Map map) {
        // changeSet is the change set that already holds this directory's entry path, if any.
        final ChangeSet changeSet = map != null ? (ChangeSet)map.get(state.getEntryPath()) : null;
        final boolean committable = state.getChangelist() != null && state.getChangelist().isCommittableOnly();
        // newChangeSet holds only when the node's changelist is committable-only and the directory
        // is not yet in any change set.
        final boolean newChangeSet = committable && changeSet == null;

        boolean changed = false;
        boolean unassigned = false;
        for (ModelNode entry : (Collection<ModelNode>) entries) {
            final boolean entryChanged = entry.getState().isChanged();
            // A changed child entry counts as unassigned when there is no map, or when its path is
            // in no change set.
            changed |= entryChanged;
            unassigned |= (entryChanged && (map == null || !map.containsKey(entry.getEntryPath())));
        }
        for (LogEntry3 item : (Collection<LogEntry3>) items) {
            changed |= item.getChangeFlag() != ChangeFlag.NONE;
            // For child items, any property flag other than NONE marks the node unassigned,
            // whatever the item's change flag is.
            unassigned |= item.getPropertyFlag() != ChangeFlag.NONE;
        }

        // Example: the changelist is committable-only, the directory is absent from the map, and
        // one changed file is also absent from it. Then committable, changed, newChangeSet and
        // unassigned are all true, and both flags come from ChangeFlag.of(true, true).
        final ChangeFlag flag = ChangeFlag.of(committable, changed);
        final ChangeFlag newFlag = ChangeFlag.of(newChangeSet, unassigned);
        // When both flags already match, setFlags is not called and the state is left untouched.
        if (flag == state.getCommittableFlag() && newFlag == state.getNewFlag()) {
            return;
        }
        state.setFlags(flag, newFlag);
    }

    // Builds a repository path index for files assigned to change sets.
    public static Map indexChangelists(ChangeSetManager sf) {
        final Map map = new HashMap();
        // A null manager yields an empty, writable map, so callers need no null check.
        if (sf == null) {
            return map;
        }
        for (ChangeSet changeSet : (List<ChangeSet>) sf.getChangeSets()) {
            for (EntryPath path : (Set<EntryPath>) changeSet.getEntries()) {
                // A path listed in several change sets maps to the last of them in getChangeSets
                // order, because put overwrites.
                map.put(path, changeSet);
            }
        }
        return map;
    }

    // Creates a scanner bound to a working copy and underlying repository infrastructure.
    public LocalStatusScanner(Listing workingCopyInfo, ChangeSetManager changelistSet,
                              CancelPolicy cancelPolicy, ProgressReporter progressMonitor,
                              Set set, Set set2, Set set3,
                              Map map, ChangelistOperations changelistOps,
                              Set deletedSet, StatusOptions scanOptions,
                              com.miratra.svn.status.StatusClient statusClient,
                              IgnoreRules ignoreRules, Set items, Set ignoredSet) {
        if (workingCopyInfo == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (set == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (set2 == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        if (set3 == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        if (deletedSet == null) {
            throw new IllegalArgumentException("Argument 9 for @NotNull parameter must not be null");
        }
        if (scanOptions == null) {
            throw new IllegalArgumentException("Argument 10 for @NotNull parameter must not be null");
        }
        if (ignoreRules == null) {
            throw new IllegalArgumentException("Argument 12 for @NotNull parameter must not be null");
        }
        if (items == null) {
            throw new IllegalArgumentException("Argument 13 for @NotNull parameter must not be null");
        }
        if (ignoredSet == null) {
            throw new IllegalArgumentException("Argument 14 for @NotNull parameter must not be null");
        }
        this.statusClient = statusClient;
        this.ignoreRules = ignoreRules;
        this.ignoredPaths = ignoredSet;
        this.changeTracker = new ModelBuilder();
        this.pendingChanges = new EntryBuilder();
        this.progressMonitor = progressMonitor;
        // The sets arrive in factory order. The factory's pendingPaths, modifiedPaths and
        // addedPaths land here as modifiedPaths, addedPaths and deletedPaths. Its deletedPaths and
        // excludedPaths land as excludedPaths and ignoredPaths.
        this.modifiedPaths = set;
        this.addedPaths = set2;
        this.deletedPaths = set3;
        this.scanOptions = scanOptions;
        this.workingCopyInfo = (Listing)Preconditions.checkNotNull(workingCopyInfo);
        this.changelists = changelistSet;
        this.changelistHandler = changelistOps;
        this.cancelPolicy = cancelPolicy;
        this.statusMap = map;
        this.collectedItems = items;
        this.excludedPaths = deletedSet;
    }

    public ModelPath mapPath(ModelPath n) {
        return null;
    }

    // Scans the working copy below the given item and returns the resulting scan state.
    @SneakyThrows
    public ScanBatch prescan(ScanBatch scanState, LogEntry3 rootItem, ModelStore modelStore,
                               ScanVisitor scanVisitor, ModelFlusher modelFlusher, ScanScheduler scheduler,
                               ScanOptions scanCallback, PartHandle parentHandle,
                               boolean includeUnversioned, boolean includeProblemFlags) {
        progressMonitor.setMessage(Labels.get("Local Refreshing"));
        // The base revision of the root item and the batch targets seed the externals index. Both
        // the model builder and changelist reconciliation use that index.
        final ScanRevision revision = ScanRevision.of(rootItem.getBaseRevision());
        final ExternalsIndex externalsIndex = new ExternalsIndex(scanState.getTargets(), revision);
        // changelistTargets and changelistExcluded start empty. The model builder fills them
        // during the scan, and reconcileChangelists reads them afterwards.
        final Set changelistTargets = new HashSet();
        final ItemList itemList = workingCopyInfo.getItemList();
        final RepositoryPath repositoryPath = rootItem.getPath();
        final EntryPath localPath = rootItem.getEntryPath();
        final Set changelistExcluded = new HashSet();

        final StatusModelBuilder modelBuilder = new StatusModelBuilder(localPath, externalsIndex, modelStore,
                modelFlusher, scheduler, parentHandle, CancelToken.create(true),
                itemList, scanOptions, changelistTargets, changelistExcluded, this.excludedPaths,
                ignoreRules, ignoredPaths);

        if (LOG.isDebugEnabled()) {
            LOG.debug("Scanning " + rootItem.getPath() + " for " + scanState);
        }

        final long startMillis = System.currentTimeMillis();
        final boolean fullScan = scanOptions.isFlat();
        com.miratra.svn.status.StatusVisitor visitor;
        // With a status map, every status is recorded by path before it reaches the model builder;
        // otherwise the builder receives the events directly.
        if (statusMap != null) {
            visitor = new StatusPathRecorder(repositoryPath, statusMap, modelBuilder);
        } else {
            visitor = modelBuilder;
        }

        ScanBatch result;
        try {
            try {
                result = statusClient.scan(scanState, fullScan, visitor, new CancelCheckAdapter(cancelPolicy));
            } finally {
                // complete runs in finally, so the model builder is finalized even when the scan
                // aborts or throws.
                modelBuilder.complete();
            }
        } catch (com.miratra.svn.status.ScanAbortedException e) {
            // An abort is expected only after the cancel policy reports stop or cancel, which this
            // check asserts. When both hold, cancel takes priority over stop.
            final boolean cancelled = cancelPolicy.isCancelled();
            Preconditions.check(cancelPolicy.isStopped() || cancelled);
            if (cancelled) {
                throw new ScanCancelledException(e);
            }
            // A stop without a cancel is reported as a failure that carries the abort's reason and
            // detail.
            throw new ScanFailedException(e.getReason(), e.getDetail());
        } catch (MultiRepositoryException e2) {
            throw new ScanException(e2, e2.getRepositoryUrl());
        } catch (SVNException e3) {
            throw new ScanException(e3);
        }

        // Elapsed milliseconds are divided by 1000.0, so 2500 ms is logged as 2.5 seconds.
        LOG.debug("  Core scanning took " + (System.currentTimeMillis() - startMillis) / 1000.0 + " seconds.");

        // Model parts gathered in this scan join the shared collection. acceptFile checks that
        // collection so it does not probe the same part again.
        collectedItems.addAll(modelBuilder.getModelParts());

        // A root reported as both deleted and added is recorded only as deleted. The modified
        // check below is independent of either.
        if (statusClient.isDeleted()) {
            deletedPaths.add(rootItem.getPath());
        } else if (statusClient.isAdded()) {
            addedPaths.add(rootItem.getPath());
        }
        if (modelBuilder.isChanged() || statusClient.getSummary().hasChanges()) {
            modifiedPaths.add(rootItem.getPath());
        }

        final SVNChangelistClient changelistClient = new SVNChangelistClient((ISVNAuthenticationManager)null, null);
        // Reconciliation needs both a change set manager and a handler. Without either, the
        // changelist targets gathered during the scan are not reconciled.
        if (changelists != null && changelistHandler != null) {
            try {
                changelistHandler.reconcileChangelists(
                        rootItem.getPath(), modelStore, changelists,
                        changelistTargets, changelistExcluded, changelistClient,
                        new ChangelistContext(), externalsIndex, ignoreRules);
            } catch (SVNException e4) {
                throw new ScanException(e4);
            }
        }

        if (result == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return result;
    }

    public boolean acceptFile(File file, ModelPath repositoryPath, PartHandle partHandle) {
        // Parts collected by an earlier prescan keep their filter. Others get one computed by
        // statusOf, with ignoreRules passed as its admin context. Every file is accepted.
        if (!collectedItems.contains(partHandle)) {
            partHandle.setFilter(LocalStatusFactory.statusOf(file, repositoryPath, ignoreRules));
        }
        return true;
    }

    // Computes aggregated change flags and returns child entries to display.
    public ScanResult resolve(ScanRequest request) {
        if (parentChangelists == null) {
            parentChangelists = indexChangelists(changelists);
        }
        changeTracker.copyFrom((LogEntry3) request.getDirectory());
        // A forced request clears the directory's dirty mark before its flags are recomputed.
        if (changeTracker.isDirty() && request.isForced()) {
            changeTracker.setDirty(false);
        }

        // items starts as a copy of the other files, so removals do not change the request's own
        // list.
        List items = new ArrayList(request.getOtherFiles());
        for (LogEntry3 item : (List<LogEntry3>) request.getRefreshedDirectories()) {
            // A refreshed directory is kept only if it passes ModelPartFilter and is unversioned.
            // Any other refreshed directory is removed from items.
            if (shouldSkip(item, item.getFlags() == NodeFlags.UNVERSIONED)) {
                items.remove(item);
            }
        }

        final List list = new ArrayList();
        final List list2 = request.getRefreshedFiles();
        for (ModelNode entry : (Collection<ModelNode>) request.getFiles()) {
            if (list2.contains(entry)) {
                // A dirty refreshed file is rebuilt through pendingChanges with its dirty mark
                // cleared before it is filtered.
                if (entry.isDirty()) {
                    pendingChanges.copyFrom(entry);
                    pendingChanges.setDirty(false);
                    entry = pendingChanges.build();
                }
                // Refreshed files follow the same keep rule as directories. Files that were not
                // refreshed are kept as they are.
                if (shouldSkip(entry, entry.getState() == ConflictState.UNVERSIONED)) {
                    continue;
                }
            }
            list.add(entry);
        }
        updateChangeState(changeTracker, list, items, parentChangelists);
        return new ScanResult(changeTracker.build(), list, items);
    }

    public ScanResult process(LogEntry3 item, List list, PartHandle partHandle) {
        if (item == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (partHandle == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        ScanResult result = ScanResultBuilder.build(item, list, partHandle);
        if (result == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return result;
    }

    public boolean isRecursive(LogEntry3 versionedItem) {
        return versionedItem.isIncluded();
    }

    public boolean isSkipped(LogEntry3 versionedItem) {
        final NodeFlags nodeFlags = versionedItem.getFlags();
        // Missing and obstructed nodes are skipped; nodes with any other flag are processed.
        return nodeFlags == NodeFlags.MISSING || nodeFlags == NodeFlags.OBSTRUCTED;
    }

    public boolean includeNode(LogEntry3 versionedItem) {
        // Without a StatusClient, which the factory creates only for a working copy folder, no
        // node is included.
        if (statusClient == null) {
            return false;
        }
        return ModelPartFilter.matches(versionedItem);
    }

    public void collectNode(LogEntry3 versionedItem, Set set) {
    }

    public void finish() {
        // The ignore rules come from the createOperation call that made this scanner and are reset
        // once the scanner is done with them.
        ignoreRules.reset();
    }

    /**
     * Returns true when the node fails the filter or when z is false. A node is kept only if it
     * matches the filter and z is true.
     */
    private static boolean shouldSkip(final RepositoryContext2 node, final boolean z) {
        if (!ModelPartFilter.matches(node)) {
            return true;
        }
        return !z;
    }
}
