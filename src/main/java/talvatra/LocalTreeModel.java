/*
 * Model of one working copy's status tree, built on ModelQuery. Each refresh method runs scan with
 * a different operation: ChangeListCollapser strips remote status, LocalStatusFactory reads local
 * status, PrescanOperationFactory fills from a status cache, RemoteStateProvider and LockScanner3
 * do remote checks, StatusMarkingProcessor marks changelists and EntryRefresher updates one entry.
 * Cancellation is shared state: cancel sets the cancelled flag under the model's monitor, and the
 * CancelAwareMonitor and CancelAwareChecker wrappers these methods create read it under the same
 * monitor. Scan failures become Subversion cancel exceptions, MultiRepositoryException or
 * ConsistencyException, depending on the method.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;

import com.miratra.svn.status.RemoteStatus;

public class LocalTreeModel extends ModelQuery implements Node {
    private static final Logger modelLog = LoggerFactory.getLogger("talvatra.model");
    /**
     * Receives the timing line of refreshLocal and anything passed to logMessage, both at debug
     * level.
     */
    private static final Logger statisticsLog = LoggerFactory.getLogger("talvatra.model.statistics");

    private final WorkingCopyAccess settings;
    private final ChangeSetManagerProvider project;
    private final IgnoreRules ignoreRules;
    private final RepositoryAccess repositoryAccess;
    private final Listing treeBuilder;
    private final SettingsProvider2 sessionProvider;
    private final RootLocation rootLocation;
    private final EditionCheck activityMonitor;
    private final ChangelistUpdater statusListener;
    private final ListenerList listeners;
    private final StatusCacheFactory cacheUpdater;
    private final ModelListener refreshTracker;
    private final ApplicationContext2 conflictHandler;

    /**
     * Set in the finally blocks of refreshItems and refreshLocal, so a failed or cancelled refresh
     * still counts. No code in this class resets it.
     */
    private boolean refreshed;
    /**
     * Package-private so that CancelAwareChecker and CancelAwareMonitor can read it. Their reads
     * and the write in cancel all synchronize on the model.
     */
    boolean cancelled;

    /**
     * The model and its binder refer to each other. The binder is created first and passed to the
     * constructor, and it is bound to the finished model only afterwards.
     */
    public static LocalTreeModel create(@NotNull File rootDirectory,
                                        String projectName,
                                        @NotNull WorkingCopyAccess settings,
                                        ChangeSetManagerProvider project,
                                        @NotNull IgnoreRules ignoreRules,
                                        @NotNull RepositoryAccess repositoryAccess,
                                        @NotNull Listing treeBuilder,
                                        @NotNull SettingsProvider2 sessionProvider,
                                        @NotNull EditionCheck activityMonitor,
                                        ChangelistUpdater statusListener,
                                        @NotNull StatusCacheFactory cacheUpdater,
                                        @NotNull ModelListener refreshTracker,
                                        @NotNull ApplicationContext2 conflictHandler) {

        RootLocation rootLocation = new RootLocation(rootDirectory, projectName);
        ModelBinderImpl binder = new ModelBinderImpl();

        LocalTreeModel model = new LocalTreeModel(rootDirectory,
                                                  binder,
                                                  rootLocation,
                                                  settings,
                                                  project,
                                                  ignoreRules,
                                                  repositoryAccess,
                                                  treeBuilder,
                                                  sessionProvider,
                                                  activityMonitor,
                                                  statusListener,
                                                  cacheUpdater,
                                                  refreshTracker,
                                                  conflictHandler);

        binder.bind(model);

        return model;
    }

    /**
     * Passes the four known depths through unchanged and rejects anything else, null included,
     * with a ConsistencyException naming the value; for example, null gives the message "null".
     */
    public static DepthSetting checkDepth(DepthSetting depthSetting) {
        if (depthSetting == DepthSetting.INFINITY) {
            return DepthSetting.INFINITY;
        } else if (depthSetting == DepthSetting.IMMEDIATES) {
            return DepthSetting.IMMEDIATES;
        } else if (depthSetting == DepthSetting.FILES) {
            return DepthSetting.FILES;
        } else if (depthSetting == DepthSetting.EMPTY) {
            return DepthSetting.EMPTY;
        } else {
            throw new ConsistencyException(String.valueOf(depthSetting));
        }
    }

    public static void logMessage(String message) {
        statisticsLog.debug(message);
    }

    private LocalTreeModel(@NotNull File rootDirectory,
                           @NotNull ModelBinder binder,
                           @NotNull RootLocation rootLocation,
                           @NotNull WorkingCopyAccess settings,
                           ChangeSetManagerProvider project,
                           @NotNull IgnoreRules ignoreRules,
                           @NotNull RepositoryAccess repositoryAccess,
                           @NotNull Listing treeBuilder,
                           @NotNull SettingsProvider2 sessionProvider,
                           @NotNull EditionCheck activityMonitor,
                           ChangelistUpdater statusListener,
                           @NotNull StatusCacheFactory cacheUpdater,
                           @NotNull ModelListener refreshTracker,
                           @NotNull ApplicationContext2 conflictHandler) {
        super(rootDirectory, binder, true);

        this.settings = settings;
        this.project = project;
        this.ignoreRules = ignoreRules;
        this.repositoryAccess = repositoryAccess;
        this.treeBuilder = treeBuilder;
        this.sessionProvider = sessionProvider;
        this.activityMonitor = activityMonitor;
        this.statusListener = statusListener;
        this.rootLocation = rootLocation;
        this.cacheUpdater = cacheUpdater;
        this.refreshTracker = refreshTracker;
        this.conflictHandler = conflictHandler;
        this.listeners = new ListenerList();
    }

    /**
     * Both root accessors cast getRoot() to LogEntry3, as the class does with directories
     * throughout.
     */
    public NodeFlags getRootNode() {
        return ((LogEntry3) getRoot()).getFlags();
    }

    public EntryPath getRepositoryInfo() {
        return ((LogEntry3) getRoot()).getEntryPath();
    }

    public RootLocation getRootLocation() {
        return rootLocation;
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    /**
     * Tells the listeners that the model changed.
     */
    public void fireChanged() {
        listeners.fire(this);
    }

    /**
     * Rescans one path of this working copy to the given depth.
     */
    public void refreshPath(EntryPath path, DepthSetting depth, ProgressMonitor progress) {
        // When relativize gives null, the call returns without scanning.
        ModelPath relative = FileNameFormatter.relativize(getRootDirectory(), path.getFile());
        if (relative == null) {
            return;
        }
        try {
            // Runs refreshLocal with default scan options, no extra cancel check and no callback;
            // its result sets are dropped.
            refreshLocal(Collections.singletonList(new ScanTarget(relative, depth)), new ProgressAdapter(progress),
                    null, null, null, new ParentWindow());
        } catch (SVNCancelException e) {
            modelLog.info("Refresh of " + path + " cancelled.");
        }
    }

    /**
     * Rescans the whole tree at infinite depth with ChangeListCollapser, clearing remote status
     * throughout. A LockException here is turned into a ConsistencyException.
     */
    public void refreshAll() {
        try {
            scan(
                    Collections.singletonList(new ScanTarget(ModelPath.ROOT, DepthSetting.INFINITY)),
                    new ChangeListCollapser(),
                    ScanOptions.DEFAULT,
                    ProgressReporter.NONE);
        } catch (LockException e) {
            throw new ConsistencyException(e);
        }
    }

    @SneakyThrows
    public void updateAll() throws SVNCancelException {
        try {
            // With no delegate, the monitor answers only from the model's cancelled flag. The same
            // ScanFlags serves as the factory's cancel check and as the scan options.
            ScanFlags params = new ScanFlags(new CancelAwareMonitor(null, this), null);
            StatusOptions options = new StatusOptions(false, false, false);

            LocalStatusFactory transformer = new LocalStatusFactory(
                    settings,
                    project,
                    repositoryAccess,
                    treeBuilder,
                    params,
                    statusListener,
                    options,
                    null);

            // Only the root is scanned, and at EMPTY depth.
            scan(
                    Collections.singletonList(new ScanTarget(ModelPath.ROOT, DepthSetting.EMPTY)),
                    transformer,
                    params,
                    ProgressReporter.NONE);
        } catch (CancelledException e) {
            throw new SVNCancelException();
        } catch (LockException e) {
            throw new MultiRepositoryException(e);
        }
    }

    @SneakyThrows
    public void refreshItems(@NotNull Collection selectedPaths,
                             @NotNull ProgressReporter progress,
                             AdminContext currentChangeListFilter,
                             @NotNull CancelMonitor cancelCheck,
                             ScanObserver filterListener,
                             ParentWindow focusManager) throws SVNCancelException {

        try {
            // Cancellation comes from either the caller's monitor or the model flag;
            // filterListener travels in the same flags object.
            ScanFlags params = new ScanFlags(new CancelAwareMonitor(cancelCheck, this), filterListener);

            StatusCacheClient statusCache = cacheUpdater.createCache(focusManager);
            // Without a status cache nothing is scanned, yet the finally block still marks the
            // model refreshed.
            if (statusCache == null) {
                return;
            }

            StatusOptions options = new StatusOptions(false, true, true);

            LockScanner transformer = new PrescanOperationFactory(
                    ignoreRules,
                    repositoryAccess,
                    treeBuilder,
                    params,
                    statusCache,
                    options,
                    currentChangeListFilter);

            // The factory's operations fetch statuses from statusCache and all share the factory's
            // visited set.
            scan(selectedPaths, transformer, params, progress);
        } catch (CancelledException e) {
            throw new SVNCancelException();
        } catch (LockException e) {
            throw new MultiRepositoryException(e);
        } finally {
            refreshed = true;
        }
    }

    @SneakyThrows
    public ChangeSets refreshLocal(@NotNull Collection selectedPaths,
                                   @NotNull ProgressReporter progress,
                                   ScanOptions depthOverride,
                                   StateFlags cancelCheck,
                                   Runnable callback,
                                   @NotNull ParentWindow focusManager) throws SVNCancelException {

        // A null depth override falls back to ScanOptions.DEFAULT for both scans below.
        if (depthOverride == null) {
            depthOverride = ScanOptions.DEFAULT;
        }

        // Wraps the caller's flags so the model's cancel flag also counts; cancelCheck may be
        // null.
        CancelAwareChecker checker = new CancelAwareChecker(cancelCheck, this);

        // The refresh tracker is flushed before scanning, and onPartChanged is sent in the finally
        // block, so it follows every call, whether or not it succeeds.
        refreshTracker.flush();

        long startAt = System.currentTimeMillis();
        try {
            boolean showUpdates = sessionProvider.getSettings().isShowUpdates();

            StatusCacheClient statusCache = cacheUpdater.createCache(focusManager);
            StatusOptions options = new StatusOptions(showUpdates, true, false);
            // The map exists only when a status cache does. It goes to LocalStatusFactory and
            // later to populateStatuses. With no cache the factory gets null and populateStatuses
            // is skipped.
            HashMap statusCacheAll = statusCache != null ? new HashMap<>() : null;

            LocalStatusFactory localStatusFactory = new LocalStatusFactory(
                    settings,
                    project,
                    repositoryAccess,
                    treeBuilder,
                    checker,
                    statusListener,
                    options,
                    statusCacheAll);

            scan(selectedPaths, localStatusFactory, depthOverride, progress);
            // Paths the first scan reports as excluded get a second scan with the same factory at
            // infinite depth. For example, one excluded path a/b becomes the single target (a/b,
            // INFINITY); an empty set skips the pass.
            Set<ModelPath> excludedPaths = localStatusFactory.getExcludedPaths();

            if (excludedPaths.size() > 0) {
                Set<ScanTarget> visitTargets = new HashSet<>();
                for (ModelPath excludedPath : excludedPaths) {
                    visitTargets.add(new ScanTarget(excludedPath, DepthSetting.INFINITY));
                }

                scan(
                        visitTargets,
                        localStatusFactory,
                        depthOverride,
                        progress);
            }

            // The callback runs after both scans and before the cache is populated, and only when
            // neither scan threw.
            if (callback != null) {
                callback.run();
            }

            if (statusCacheAll != null) {
                cacheUpdater.populateStatuses(
                        getRootDirectory(),
                        selectedPaths,
                        statusCacheAll,
                        focusManager);
            }

            // Returns the factory's change sets as they stand after both scans.
            return localStatusFactory.snapshotSets();
        } catch (CancelledException e) {
            throw new SVNCancelException();
        } catch (LockException e) {
            // Here the lock failure's detail is passed on as well.
            throw new MultiRepositoryException(e, e.getDetail());
        } finally {
            refreshed = true;

            // Timing starts before the try, so it covers cache creation and both scans; for
            // example, a start of 1000 and an end of 1250 log 250 ms.
            long endTime = System.currentTimeMillis();

            statisticsLog.debug("Local refresh of " + getRootDirectory() + " (" + selectedPaths + ") took " + (endTime - startAt) + " ms.");

            refreshTracker.onPartChanged(this, selectedPaths);
        }
    }

    @SneakyThrows
    public void refreshChildren(ModelPath basePath,
                                Collection selectedNodes,
                                boolean remotePrescan,
                                Repository repository,
                                ProgressReporter progress,
                                CancelMonitor cancelCheck) throws SVNCancelException {

        try {
            // The activity check must pass first. basePath must then be a known root, or a warning
            // is logged and nothing is scanned.
            Assert.isTrue(activityMonitor.check());

            if (!containsRoot(this, basePath)) {
                return;
            }

            // Starts from the caller's nodes. The RootScanFilter visit may then add one directory
            // path at infinite depth.
            ScanBatch scanRequest = new ScanBatch();
            scanRequest.addAll(selectedNodes);

            visit(basePath, new RootScanFilter(this, basePath, scanRequest));

            // The transform's monitor also honours the model flag, but the ScanFlags given to scan
            // use the caller's monitor alone.
            RemoteStateProvider transform = new RemoteStateProvider(
                    basePath,
                    ignoreRules,
                    repository,
                    remotePrescan ? conflictHandler : null,
                    listeners,
                    new CancelAwareMonitor(cancelCheck, this));

            scan(scanRequest.getTargets(), transform, new ScanFlags(cancelCheck, null), progress);

        } catch (CancelledException e) {
            throw new SVNCancelException();
        } catch (LockException e) {
            throw new MultiRepositoryException(e);
        }
    }

    @SneakyThrows
    public boolean hasChanges(ModelPath basePath,
                              Collection selectedNodes,
                              boolean remotePrescan,
                              Repository repository,
                              ProgressReporter progress,
                              CancelMonitor cancelCheck) throws SVNCancelException {
        try {
            // Holds the answer that LockScanner3 reports during the scan; getResult is read only
            // after scan returns.
            UnsupportedHandler statusResult = new UnsupportedHandler();

            LockScanner transformer = new LockScanner3(
                    basePath,
                    true,
                    remotePrescan ? conflictHandler : null,
                    repository,
                    statusResult,
                    new CancelAwareMonitor(cancelCheck, this));

            scan(
                    selectedNodes,
                    transformer,
                    new ScanFlags(cancelCheck, null),
                    progress);

            return statusResult.getResult();
        } catch (CancelledException e) {
            throw new SVNCancelException();
        } catch (LockException e) {
            throw new MultiRepositoryException(e);
        }
    }

    /**
     * Marks changelist state across the whole tree at infinite depth; a LockException is turned
     * into a ConsistencyException.
     */
    public void prescanAll() {
        try {
            StatusMarkingProcessor processor = new StatusMarkingProcessor(project);

            scan(
                    Collections.singletonList(new ScanTarget(ModelPath.ROOT, DepthSetting.INFINITY)),
                    processor,
                    ScanOptions.DEFAULT,
                    ProgressReporter.NONE);
        } catch (LockException e) {
            throw new ConsistencyException(e);
        }
    }

    /**
     * Refreshes one target only when its path is a known directory, and otherwise returns
     * silently. The refresher gets the directory's current URL along with the revision and status.
     */
    public void refreshEntry(long targetRevision, ScanTarget update, RemoteStatus status) {
        try {
            LogEntry3 targetNode = (LogEntry3) getDirectory(update.getPath());
            if (targetNode == null) {
                return;
            }

            scan(
                    Collections.singleton(update),
                    new EntryRefresher(targetRevision, status, update, targetNode.getUrl()),
                    ScanOptions.DEFAULT,
                    ProgressReporter.NONE);
        } catch (LockException e) {
            throw new ConsistencyException(e);
        }
    }

    /**
     * Returns the directory that holds path, not path's own node; the root gives null. When that
     * parent is missing, each prefix is logged with its directory and file state, following
     * getParent until it returns null, before a ConsistencyException is thrown. For example, for
     * a/b/c the logged lines start with a/b/c, a/b and a.
     */
    public LogEntry3 findNode(ModelPath path) {
        if (path.isRoot()) {
            return null;
        }

        LogEntry3 entry = (LogEntry3) getDirectory(path.getParent());

        if (entry == null) {
            ModelPath prefix = path;

            while (prefix != null) {
                LogEntry3 e1 = (LogEntry3) getDirectory(prefix);
                ModelNode e2 = (ModelNode) getFile(prefix);

                modelLog.error(prefix + " Dir: " + e1 + " " + (e1 != null ? e1.getFlags() : null) + " File: " + e2 + " " + (e2 != null ? e2.getState() : null));
                prefix = prefix.getParent();
            }

            throw new ConsistencyException(String.valueOf(path));
        }

        return entry;
    }

    /**
     * As a root of the project: the repository URL of the working copy.
     */
    public RepositoryUrl getUrl() {
        return getRootInfo();
    }

    /**
     * The working copy's root directory, as the file monitor and the project open task read it.
     */
    public File getRootFile() {
        return getRootDirectory();
    }

    public RepositoryUrl getRootInfo() {
        ModelPartFilter rootEntry = ((LogEntry3) getRoot()).getRootFilter();
        if (rootEntry == null) {
            return null;
        }

        return rootEntry.getRepositoryUrl();
    }

    /**
     * Sets the flag under the model's monitor, matching the synchronized reads in the cancel
     * wrappers; nothing in this class resets it.
     */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
        }
    }

    /**
     * basePath must equal a known root's path exactly. A path nested inside a root does not match
     * and only logs a warning.
     */
    private static boolean containsRoot(LocalTreeModel model, ModelPath path) {
        Set<ModelPartFilter> knownRoots = model.getRoots();

        for (ModelPartFilter root : knownRoots) {
            ModelPath rootPath = root.getRootPath();
            if (rootPath.equals(path)) {
                return true;
            }
        }

        modelLog.warn(path + " is not root in " + model.getRootDirectory());

        return false;
    }
}
