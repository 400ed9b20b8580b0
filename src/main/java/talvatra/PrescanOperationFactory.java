/*
 * Builds one PrescanOperation per call to createOperation and hands each the repository, listing,
 * status cache, options and filter given at construction. The ScanFlags passed as progress becomes
 * each operation's cancel check. The set of visited paths is owned by the factory, so every
 * operation from one factory records into and reads from the same set.
 */
package talvatra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class PrescanOperationFactory implements LockScanner {
    private final IgnoreRules ignoreRules;
    private final RepositoryAccess repository;
    private final Listing treeBuilder;
    private final ScanFlags progress;
    private final StatusCacheClient cacheUpdater;
    private final StatusOptions options;
    private final AdminContext filter;
    private final Set visited;

    public PrescanOperationFactory(IgnoreRules ignoreRules,
                                   RepositoryAccess repository,
                                   Listing treeBuilder,
                                   @NotNull ScanFlags progress,
                                   @NotNull StatusCacheClient cacheUpdater,
                                   @NotNull StatusOptions options,
                                   @NotNull AdminContext filter) {
        this.ignoreRules = ignoreRules;
        this.repository = repository;
        this.treeBuilder = treeBuilder;
        this.progress = progress;
        this.cacheUpdater = cacheUpdater;
        this.options = options;
        this.filter = filter;

        // Created once per factory and never replaced. Because refreshItems makes one factory per
        // call, paths visited by one operation stay visible to the others in that refresh.
        this.visited = new HashSet();
    }

    @NotNull
    public LockScanResult createOperation(ModelPath rootNode,
                                          ModelQuery treeModel,
                                          List roots,
                                          ProgressReporter listener) {
        // The working-copy locator is taken from the model on every call.
        return new PrescanOperation(
                treeModel.getLocator(),
                repository,
                treeBuilder,
                progress,
                listener,
                cacheUpdater,
                visited,
                options,
                filter);
    }
}
