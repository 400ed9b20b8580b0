/*
 * Builds a location's revision graph on a background thread and then opens its window. The log
 * cache for the location's URL is brought up to date first, and the repository root and the graph
 * loading both read from it. Once loading has finished, the window is shown on the event thread
 * together with the tag/branch layout that applies to the URL. A cache IOException is reported
 * through the error handler and ends the operation before the window opens. SVNException is left
 * to the caller.
 */
package talvatra;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * Loads the revision graph of a location in the background and then opens its window.
 */
final class RevisionGraphAction2 extends SvnOperation {
    /**
     * The revision graph is offered for versioned items: no unversioned kind, every versioned
     * state.
     */
    public static final Set DEFAULT_SET = Collections.EMPTY_SET;
    public static final Set EMPTY_SET = ConflictState.VERSIONED_STATES;

    private final PegLocation location;
    private final EntryPath path;
    private final RepositoryUrl startPath;
    private final boolean includeMerges;
    private final CacheMode cacheMode;
    private final DeferredGraphLoader loader;
    private final LogSession session;

    RevisionGraphAction2(PegLocation location, EntryPath path, RepositoryUrl startPath, boolean includeMerges, CacheMode cacheMode,
                         DeferredGraphLoader loader, ParentWindow parent, LogSession session) {
        // The repository comes from the session's repository manager when the action is built, not
        // when it runs.
        super(session.getOptions().getRepoManager().createRepository(), parent);
        this.location = location;
        this.path = path;
        this.startPath = startPath;
        this.includeMerges = includeMerges;
        this.cacheMode = cacheMode;
        this.loader = loader;
        this.session = session;
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        LOG.info("Revision graph of " + location + (path != null ? " for " + path : "") + " (merges=" + includeMerges + ")");
        try {
            RepositoryUrl url = location.getUrl();
            // The cache is updated according to cacheMode before any graph work, so the root
            // lookup and the loader rely on this order.
            CachedLogAccess access = LogFetchTask.updateCache(url, url, session.getSettings(), cacheMode, repository,
                    getErrorHandler(), monitor, cancel);
            RepositoryUrl root = access.getRepositoryRoot(url, repository);
            loader.load(access, root, location, startPath, repository, monitor, cancel);
            // The layout is found on the background thread and held in a final local so the
            // event-thread task can use it.
            final TagBranchLayout layout = session.getRepository().findLayout(url, false);
            // show is queued only after load has returned, so the window always shows a graph that
            // has finished loading.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    loader.show(layout, location, startPath, getErrorHandler());
                }
            });
        } catch (IOException e) {
            // The failure is reported rather than rethrown, and no window is opened.
            ErrorReporter.reportIOException(e, getErrorHandler(), LOG);
        }
    }

    private static final Logger LOG = LoggerFactory.getLogger("talvatra.revisiongraph");
}
