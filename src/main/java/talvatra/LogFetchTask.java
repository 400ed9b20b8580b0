/*
 * Fetches the revision log for a URL and hands the sorted entries to a LogReceiver. In
 * fetchAndDeliver, cached log access is prepared according to the chosen CacheMode and the
 * requested revision range is resolved. A start (peg) revision is then picked and the log query
 * runs through a LogEntryCollector. The result is sorted and delivered with a LogTarget that
 * records the peg location and both paths. LogCommandHandler calls the static methods directly,
 * while an instance makes the same call as an SvnOperation, using its error handler as the parent
 * window.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class LogFetchTask extends SvnOperation {
    @NotNull
    private final LogSession session;

    @NotNull
    private final LogResult state;
    @Nullable
    private final LogReceiver receiver;

    @NotNull
    private final RevisionLocation source;
    @NotNull
    private final RepositoryUrl startPath;
    @NotNull
    private final RepositoryUrl endPath;

    /**
     * Returns the layout's root when it exists and is an ancestor of url, otherwise url itself.
     * For example, root /repo/proj with url /repo/proj/trunk gives /repo/proj, and a null layout
     * or root gives url unchanged.
     */
    public static RepositoryUrl resolveCacheFile(final RepositoryUrl url, @Nullable final TagBranchLayout layout) {
        if (layout == null) {
            return url;
        }
        final RepositoryUrl root = layout.getRoot();

        return root != null && root.isAncestorOf(url) ? root : url;
    }

    /**
     * DISABLED yields an access built with no cache. CACHE_AS_IS passes no repository to
     * fetchRevisions. CACHE_UPDATE passes the repository and then also updates the cache. Progress
     * may be null here.
     */
    public static CachedLogAccess updateCache(final RepositoryUrl url, final RepositoryUrl rootUrl, final LogCache2 cache, final CacheMode cacheMode, final Repository repository, final ParentWindow parent, @Nullable final ProgressMonitor progress, final CancelMonitor cancel) throws IOException {
        if (cacheMode == CacheMode.DISABLED) {
            return new CachedLogAccess(null);
        } else {
            if (progress != null) {
                progress.setStatus(Labels.get("Updating cache"));
            }

            final CachedLogAccess logAccess = cache.fetchRevisions(url, rootUrl, cacheMode == CacheMode.CACHE_AS_IS ? null : repository, parent, false, true, true);

            if (cacheMode == CacheMode.CACHE_UPDATE) {
                logAccess.updateCache(url, repository, progress, cancel);
            }
            return logAccess;
        }
    }

    public static void fetchAndDeliver(@NotNull final RevisionLocation source, @NotNull final RepositoryUrl startPath, @NotNull final RepositoryUrl endPath, final LogResult state, final LogSession context, @Nullable final LogReceiver receiver, @Nullable final ParentWindow parent, final Repository repository, final ProgressMonitor progress, final CancelMonitor cancel) throws IOException {

        final RevisionSpec spec = state.getRevisionSpec();

        final LogCache2 cache = context.getSettings();
        final CacheMode cacheMode = state.getCacheMode();

        final CachedLogAccess logAccess = updateCache(source.getUrl(), endPath, cache, cacheMode, repository, parent, progress, cancel);
        final RepositoryUrl repositoryRoot = logAccess.getRepositoryRoot(source.getUrl(), repository);

        // A null range means the spec could not be resolved, and nothing is delivered in that
        // case.
        final RevisionRange resolved = spec.resolve(source.getUrl(), logAccess, repository, LogMessages.defaultMessage(), parent);
        if (resolved == null) {
            return;
        }

        final long kind = spec.getKind();
        final long number = resolved.getRevision().getNumber();

        // A requested revision beyond the latest known one yields an empty list instead of a
        // query. For example, resolving to r120 when the latest is r100 delivers no entries, with
        // the target pegged at 120.
        if (number > logAccess.getLatestRevision(source.getUrl(), repository)) {
            final LogTarget logTarget = new LogTarget(new PegLocation(source.getUrl(), number), startPath, endPath, repositoryRoot);
            if (receiver != null) {
                receiver.deliver(new ArrayList<>(), logTarget, context);
            }
            return;
        }

        final SVNRevision revision = resolved.getRevision();

        // with 'logHead' enabled the log starts at the latest revision instead of the peg revision
        final long startRevision = source.getRevision() != null && !state.isLogHead() ? source.getRevision().longValue() : LogFetchTask.resolveStartRevision(source, repository, state, context, parent);

        // The start revision is used as both the peg and the start of the query, so the log runs
        // from it to the resolved revision. The delivered LogTarget carries the same number.
        final SVNRevision pegRevision = SVNRevision.create(startRevision);
        final LogEntryCollector collector = new LogEntryCollector(repositoryRoot);

        // Unlike in updateCache, progress is used here without a null check, so callers must pass
        // one.
        progress.setStatus(Labels.get("Retrieving revision"));

        logAccess.logRevisions(source.getUrl().toSvnUrl(), null, pegRevision, pegRevision, revision, state.isStopOnCopy(), true, kind, state.isIncludeMergedRevisions(), collector, false, false, repository, progress, null, cancel);

        final List list = collector.getEntries();

        // Entries are sorted before delivery, so receivers do not depend on the order in which the
        // collector gathered them.
        LogEntrySorter.sort(list);

        if (receiver != null) {
            receiver.deliver(list, new LogTarget(new PegLocation(source.getUrl(), startRevision), startPath, endPath, repositoryRoot), context);
        }
    }

    public LogFetchTask(@NotNull final RevisionLocation source, @NotNull final RepositoryUrl startPath, @NotNull final RepositoryUrl endPath, @NotNull final LogResult state, final LogSession session, @Nullable final LogReceiver receiver, @NotNull final Repository2 repo, @NotNull final ParentWindow parent) {
        super(repo, parent);

        // The revision spec must be present up front, because fetchAndDeliver resolves it without
        // checking for null.
        Assert.notNull(state.getRevisionSpec());

        this.state = state;
        this.receiver = receiver;
        this.source = source;
        this.startPath = startPath;
        this.endPath = endPath;
        this.session = session;
    }

    @Override
    protected void runOperation(final Repository repository, final ProgressMonitor progress, final CancelMonitor cancel) {
        try {
            // the call below may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // The operation's error handler serves as the parent window for anything raised while
            // fetching.
            LogFetchTask.fetchAndDeliver(this.source, this.startPath, this.endPath, this.state, this.session, this.receiver, this.getErrorHandler(), repository, progress, cancel);
        } catch (final IOException e) {
            ErrorReporter.reportIOException(e, this.getErrorHandler(), SvnOperation.log);
        }
    }

    /**
     * Used when no fixed peg applies. With CACHE_AS_IS, the start is the latest revision recorded
     * after a cache fetch that is given the repository. Otherwise it is the repository's head
     * revision.
     */
    private static long resolveStartRevision(final RevisionLocation source, final Repository repository, final LogResult state, final LogSession context, final ParentWindow parent) throws IOException {
        if (state.getCacheMode() == CacheMode.CACHE_AS_IS) {
            return context.getSettings().fetchRevisions(source.getUrl(), source.getUrl(), repository, parent, true, true, true).getLatestRevision(source.getUrl(), repository);
        } else {
            return RevisionUtils.getHeadRevision(source.getUrl(), repository);
        }
    }
}
