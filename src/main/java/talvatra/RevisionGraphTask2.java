/*
 * Builds and opens the revision graph for one repository location as an operation with progress
 * and cancel monitors. It first brings the log cache for the URL up to date, then fixes the
 * revision: the location's own, or the latest one when the location has none. The loader does the
 * heavy loading on the operation's thread, and only its show call is handed to the event thread,
 * so the window opens after loading has finished. I/O failures are reported through the
 * operation's error handler, while SVNException leaves runOperation to the caller.
 */
package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

/**
 * Loads the revision graph of a repository location, such as one chosen in the repository
 * browser, and then opens its window. A location without a revision is shown at HEAD.
 */
final class RevisionGraphTask2 extends SvnOperation {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.revisiongraph");

    private final RevisionLocation location;
    private final RepositoryUrl startPath;
    private final RepositoryUrl browsedUrl;
    private final boolean includeMerges;
    private final CacheMode cacheMode;
    private final DeferredGraphLoader loader;
    private final LogSession session;

    RevisionGraphTask2(RevisionLocation location, RepositoryUrl startPath, RepositoryUrl browsedUrl, RepositoryUrl lowerBound,
                       boolean includeMerges, CacheMode cacheMode, DeferredGraphLoader loader, LogSession session,
                       Repository2 repository, ParentWindow parent) {
        super(repository, parent);
        this.location = location;
        this.startPath = startPath;
        this.browsedUrl = browsedUrl;
        this.includeMerges = includeMerges;
        this.cacheMode = cacheMode;
        this.loader = loader;
        this.session = session;
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        RepositoryUrl url = location.getUrl();
        LOG.info("Revision graph of " + url + " (browsed " + browsedUrl + ", merges=" + includeMerges + ")");
        try {
            CachedLogAccess access = LogFetchTask.updateCache(url, url, session.getSettings(), cacheMode, repository,
                    getErrorHandler(), monitor, cancel);
            // A location without a revision is resolved here to the URL's latest revision, as read
            // through the updated cache.
            long revision = location.getRevision() != null ? location.getRevision().longValue() : access.getLatestRevision(url, repository);
            // Final because the Runnable below captures it, so the window shows the same peg that
            // was loaded.
            final PegLocation peg = new PegLocation(url, revision);
            loader.load(access, access.getRepositoryRoot(url, repository), peg, startPath, repository, monitor, cancel);
            // The layout is looked up on this thread, before show is queued, and is passed into
            // the Runnable.
            final TagBranchLayout layout = session.getRepository().findLayout(url, false);
            // Only showing touches Swing, so it is queued on the event thread after load has
            // returned.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    loader.show(layout, peg, startPath, getErrorHandler());
                }
            });
        } catch (IOException e) {
            // I/O errors from the cache update or the load end up here, and the window is then
            // never shown.
            ErrorReporter.reportIOException(e, getErrorHandler(), LOG);
        }
    }
}
