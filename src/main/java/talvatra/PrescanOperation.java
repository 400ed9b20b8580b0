/*
 * Scan operation that fills the model from a status cache instead of walking the disk. Its prescan
 * must run on the working-copy root. For each target it builds a StatusModelBuilder that writes
 * into the given stores, wraps it in an IgnoreFilteringHandler with a fresh task manager, and asks
 * the StatusCacheClient to fetch statuses under that target. The visited set comes from the
 * factory and is shared with every operation it creates. Each file is accepted after its status
 * under the filter is recorded on the part handle, and only working-copy roots are recursed into.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

class PrescanOperation implements LockScanResult<LogEntry3> {
    private static final Logger log = LoggerFactory.getLogger("talvatra.model.refresh");

    private final ProgressReporter listener;
    private final Set visited;
    private final StatusOptions options;
    private final AdminContext filter;

    private final WorkingCopyLocator root;
    private final RepositoryAccess repository;
    private final Listing treeBuilder;
    private final StatusCacheClient cacheUpdater;
    private final StateFlags cancelCheck;

    public PrescanOperation(@NotNull WorkingCopyLocator root,
                            @NotNull RepositoryAccess repository,
                            @NotNull Listing treeBuilder,
                            ScanFlags cancelCheck,
                            ProgressReporter listener,
                            @NotNull StatusCacheClient cacheUpdater,
                            @NotNull Set visited,
                            @NotNull StatusOptions options,
                            @NotNull AdminContext filter) {

        this.listener = listener;
        this.visited = visited;
        this.options = options;
        this.filter = filter;

        // These three must be non-null, and the value Assert.notNull hands back is what gets
        // stored.
        this.root = (WorkingCopyLocator) Assert.notNull(root);
        this.repository = (RepositoryAccess) Assert.notNull(repository);
        this.treeBuilder = (Listing) Assert.notNull(treeBuilder);
        this.cancelCheck = cancelCheck;
        this.cacheUpdater = cacheUpdater;
    }

    public ModelPath mapPath(ModelPath path) {
        return null;
    }

    public boolean acceptFile(File file, ModelPath path, PartHandle builderStack) {
        // Stores the file's local status, computed against the AdminContext filter, on the part
        // handle before accepting it.
        builderStack.setFilter(LocalStatusFactory.statusOf(file, path, filter));
        return true;
    }

    public ScanBatch prescan(ScanBatch nextScanRequest,
                             LogEntry3 baseNode,
                             ModelStore allNodes,
                             ScanVisitor waitingNodes,
                             ModelFlusher failedNodes,
                             ScanScheduler scheduler,
                             ScanOptions depthRule,
                             PartHandle builderStack,
                             boolean hasAttentionNodes,
                             boolean lockedEntries) throws LockException {

        // The externals list of the root's filter becomes one scope, which is reused for every
        // target.
        Assert.isTrue(baseNode.getPath().isRoot());
        ExternalsScope externals = ExternalsScope.of(baseNode.getRootFilter().getExternals());

        for (ScanTarget target : (List<ScanTarget>) nextScanRequest.getTargets()) {
            listener.setMessage(Labels.get("Querying Cache"));

            EntryPath basePath = baseNode.getEntryPath();
            // Only DepthSetting.INFINITY asks the cache for a recursive fetch; IMMEDIATES, FILES
            // and EMPTY all give recurse=false.
            boolean recurse = target.getDepth() == DepthSetting.INFINITY;

            EntryPath scriptPath = EntryPath.of(baseNode.getWorkingCopy().getRootEntryPath(), baseNode.getPath());

            // Each target gets a new builder with fresh working sets; only visited is shared with
            // other targets and operations.
            StatusModelBuilder transformer = new StatusModelBuilder(
                    scriptPath,
                    new ExternalsIndex(Collections.singleton(target), externals),
                    allNodes,
                    failedNodes,
                    scheduler,
                    builderStack,
                    CancelToken.create(true),
                    treeBuilder.getItemList(),
                    options,
                    new HashSet(),
                    new HashSet(),
                    visited,
                    filter,
                    new HashSet());

            log.debug("Prescanning " + basePath + " (base=" + target + ";recurse=" + recurse + ")");

            final long startTime = System.currentTimeMillis();
            TaskManager taskManager = repository.newTaskManager();

            IgnoreFilteringHandler statusHandler = new IgnoreFilteringHandler(transformer, taskManager);

            // The SVNException is rethrown as the LockException that prescan declares. A failing
            // target ends the loop, so later targets are not fetched.
            try {
                cacheUpdater.fetchStatuses(statusHandler, basePath.getFile(), target.getPath(), recurse);
            } catch (SVNException e) {
                throw new LockException(e);
            }

            // Elapsed milliseconds divided by 1000.0 give decimal seconds; for example, 2500 ms
            // logs 2.5.
            log.debug("  Prescanning scanning took " + (System.currentTimeMillis() - startTime) / 1000.0 + " seconds.");
        }

        return nextScanRequest;
    }

    public ScanResult resolve(ScanRequest node) {
        return node;
    }

    @NotNull
    public ScanResult process(@NotNull LogEntry3 dirNode, List childNodes, @NotNull PartHandle builderStack) {
        return ScanResultBuilder.build(dirNode, childNodes, builderStack);
    }

    public boolean isRecursive(LogEntry3 dirNode) {
        return dirNode.isWorkingCopyRoot();
    }

    public boolean isSkipped(LogEntry3 dirNode) {
        return false;
    }

    public boolean includeNode(LogEntry3 logEntry) {
        return true;
    }

    public void collectNode(LogEntry3 logEntry, Set changedNodes) {}

    public void finish() {}
}
