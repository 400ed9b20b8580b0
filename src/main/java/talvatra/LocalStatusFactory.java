/*
 * Creates local status scanners for working copy scans and owns the path sets they fill. The
 * constructor makes those sets once. createOperation then builds SVN status options from the
 * configured items, expands the requested targets into a ScanBatch, opens a StatusClient when the
 * root folder is a working copy, and gives the same set instances to each LocalStatusScanner, so
 * results from several scans collect in one place. statusOf probes a single file and is also
 * called by the scanner when it accepts files.
 */
package talvatra;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

// Factory for creating local status scanners and managing change set snapshots.
class LocalStatusFactory implements LocalStatusFactoryContract {
    private final RepositoryAccess repositoryAccess;
    private final WorkingCopyAccess workingCopyAccess;
    private final ChangeSetManagerProvider sessionHolder;
    private final Listing workingCopyInfo;
    private final CancelPolicy cancelPolicy;
    private final ChangelistOperations changelistOperations;
    private final StatusOptions scanOptions;
    /**
     * These six sets are created empty in the constructor and passed by reference to every scanner
     * made by createOperation. Nothing in this class clears them, so entries from successive scans
     * build up.
     */
    private final Set pendingPaths;
    private final Set modifiedPaths;
    private final Set addedPaths;
    private final Set deletedPaths;
    private final Set excludedPaths;
    /**
     * Supplied by the caller and passed to each scanner as its status map. When it is non-null,
     * the scanner wraps its visitor in StatusPathRecorder, which fills this map during the scan.
     */
    private final Map changelistIndex;
    private final Set collectedItems;

    // Builds model-part status metadata by probing the working copy of the given file.
    public static ModelPartFilter statusOf(File file, RepositoryPath repositoryPath, AdminContext adminContext) {
        // The probe is opened before the try so that every return path carries it, including the
        // SVNException fallback.
        final FileProbe probe = FileProbe.open(file, "");

        try {
            final com.miratra.svn.status.StatusLookup lookup = com.miratra.svn.status.StatusClient.lookup(file,
                    RepositoryPath.ROOT, adminContext);
            // A null lookup and a lookup without an entry are handled the same way.
            final com.miratra.svn.status.DirectoryStatus entry = lookup != null ? lookup.getEntry() : null;
            // Only a directory that has a status entry gets the true flag and a resolved entry. A
            // plain file, or any path with no entry, gets false and null.
            if (entry == null || !file.isDirectory()) {
                return new ModelPartFilter(file, repositoryPath, probe, false, null);
            }
            return new ModelPartFilter(file, repositoryPath, probe, true,
                    entry.resolve(lookup.getRoot()));
        } catch (SVNException e) {
            // A failed status lookup is not propagated; the file is treated like one with no
            // entry.
            return new ModelPartFilter(file, repositoryPath, probe, false, null);
        }
    }

    // Creates a factory bound to working copy infrastructure and scan configuration.
    public LocalStatusFactory(WorkingCopyAccess workingCopyAccess, ChangeSetManagerProvider sessionHolder,
                              RepositoryAccess repositoryAccess, Listing workingCopyInfo,
                              CancelPolicy cancelPolicy, ChangelistOperations changelistOperations,
                              StatusOptions scanOptions, Map changelistIndex) {
        if (scanOptions == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        this.repositoryAccess = repositoryAccess;
        this.workingCopyAccess = workingCopyAccess;
        this.sessionHolder = sessionHolder;
        this.workingCopyInfo = workingCopyInfo;
        this.cancelPolicy = cancelPolicy;
        this.changelistOperations = changelistOperations;
        this.scanOptions = scanOptions;
        this.changelistIndex = changelistIndex;
        this.pendingPaths = new HashSet();
        this.modifiedPaths = new HashSet();
        this.addedPaths = new HashSet();
        this.deletedPaths = new HashSet();
        this.excludedPaths = new HashSet();
        this.collectedItems = new HashSet();
    }

    // Prepares a local scanner for a repository path by resolving the working copy layout.
    // Builds status options and returns an implementation of the local status scanner.
    public LockScanResult createOperation(ModelPath repositoryPath, ModelQuery localPathResolver,
                                          List list, ProgressReporter progressMonitor) throws ScanException {
        // Without a session holder the scanner gets no change set manager, and prescan then skips
        // changelist reconciliation.
        final ChangeSetManager changelistSet = sessionHolder != null ? sessionHolder.getChangeSetManager() : null;
        // file is the local folder for repositoryPath under the resolver's root entry path. It
        // decides below whether a StatusClient is created.
        final File file = EntryPath.of(localPathResolver.getRootEntryPath(), repositoryPath).getFile();
        LocalStatusScanner scanner;
        try {
            final com.miratra.svn.status.StatusOptions statusOptions = buildStatusOptions(workingCopyInfo);
            final com.miratra.svn.status.StatusContext context = new com.miratra.svn.status.StatusContext(
                    repositoryAccess.getRepository(), statusOptions,
                    new PathAccessContext(workingCopyAccess, repositoryPath));
            final ScanBatch scanState = new ScanBatch();
            for (Object obj : list) {
                final ScanTarget target = (ScanTarget) obj;
                // Each target is re-expressed relative to repositoryPath and added with its own
                // depth.
                final RepositoryPath resolvedPath = (RepositoryPath) Preconditions
                        .checkNotNull(target.getPath().relativeTo(repositoryPath));
                scanState.add(new ScanTarget((ModelPath) resolvedPath, target.getDepth()));
                // Every path returned by FileNameFormatter.subpaths is added with EMPTY depth, so
                // it is scanned by itself without descending into its children.
                for (Object subObj : FileNameFormatter.subpaths(resolvedPath)) {
                    RepositoryPath subpath = (RepositoryPath) subObj;
                    scanState.add(new ScanTarget((ModelPath) subpath, DepthSetting.EMPTY));
                }
            }
            final List targets = scanState.getTargets();
            final IgnoreRules ignoreRules = new IgnoreRules(repositoryAccess.newTaskManager());
            com.miratra.svn.status.StatusClient statusClient = null;
            // statusClient stays null when the folder is not a working copy. The scanner's
            // includeNode then answers false for every node.
            if (com.miratra.svn.status.StatusClient.isWorkingCopy(file, ignoreRules)) {
                statusClient = com.miratra.svn.status.StatusClient.create(file,
                        scanState, context, ignoreRules);
            }
            scanner = new LocalStatusScanner(workingCopyInfo, changelistSet, cancelPolicy, progressMonitor,
                    pendingPaths, modifiedPaths, addedPaths, changelistIndex, changelistOperations,
                    deletedPaths, scanOptions, statusClient, ignoreRules, collectedItems,
                    excludedPaths);
        } catch (SVNCancelException e) {
            // SVNCancelException is a subclass of SVNException, so this clause must come before
            // the general one. Otherwise cancellation would surface as a plain ScanException.
            throw new ScanCancelledException(e);
        } catch (MultiRepositoryException e2) {
            // The repository URL from the exception is passed along with it.
            throw new ScanException(e2, e2.getRepositoryUrl());
        } catch (SVNException e3) {
            throw new ScanException(e3);
        }
        if (scanner == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return scanner;
    }

    // Returns a snapshot of pending/modified/added set collections used during scanning.
    public ChangeSets snapshotSets() {
        // Only the pending, modified and added sets go into the snapshot. The deleted, excluded
        // and collected sets are left out.
        return new ChangeSets(pendingPaths, modifiedPaths, addedPaths);
    }

    /**
     * Returns the same set instance that each scanner receives as its last constructor argument,
     * which the scanner forwards to StatusModelBuilder.
     */
    public Set getExcludedPaths() {
        return excludedPaths;
    }

    // Builds status options from the special kinds of the configured items.
    private static com.miratra.svn.status.StatusOptions buildStatusOptions(final Listing workingCopyInfo) {
        final List items = workingCopyInfo.getItemList().getItems();
        final Set kinds = new HashSet();
        // Collects the special kind of every configured item; duplicate kinds collapse in the set.
        for (final ChangeFilter3 descriptor : (List<ChangeFilter3>) items) {
            kinds.add(descriptor.getSpecialKind());
        }
        // The flags are passed in the order properties, lastAuthor, lastRevision, lastChanged. For
        // items whose kinds are lastAuthor and lastRevision the result is (false, true, true,
        // false); with no items, all four flags are false.
        return new com.miratra.svn.status.StatusOptions(
                kinds.contains(SpecialPropertyKind.properties),
                kinds.contains(SpecialPropertyKind.lastAuthor),
                kinds.contains(SpecialPropertyKind.lastRevision),
                kinds.contains(SpecialPropertyKind.lastChanged));
    }
}
