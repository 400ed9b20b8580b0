package talvatra;

import java.io.IOException;
import java.util.Date;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnLog;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Reads the revision log of a repository for the log views, through the repository session.
 * The log cache it was handed out by, if any, is kept with it; without one every question goes to
 * the repository.
 */
public final class CachedLogAccess {
    private final LogCache2 cache;

    public CachedLogAccess(LogCache2 cache) {
        this.cache = cache;
    }

    /**
     * The log cache this access belongs to; null when caching is off.
     */
    public LogCache2 getLogCache() {
        return cache;
    }

    /**
     * Brings the log cache up to the repository's latest revision of the URL. Without a cache
     * (or a repository) there is nothing to bring up to date.
     */
    public void updateCache(RepositoryUrl url, Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws IOException {
        try {
            CancellationChecker.checkCancelled(cancel);
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
        if (cache != null && repository != null) {
            try {
                cache.updateCache(url, -1, repository, cancel);
            } catch (IOException e) {
                // The log is read from the repository all the same.
                LoggerFactory.getLogger("talvatra.logcache").warn("The log cache of " + url + " was not updated: " + e.getMessage());
            }
        }
    }

    public long getLatestRevision(RepositoryUrl url, Repository repository) throws IOException {
        try {
            return open(url, repository).getLatestRevision();
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * The youngest revision at or before the date.
     */
    public long getRevisionByDate(RepositoryUrl url, Date date, Repository repository) throws IOException {
        try {
            return open(url, repository).getDatedRevision(date);
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public RepositoryUrl getRepositoryRoot(RepositoryUrl url, Repository repository) throws IOException {
        try {
            return RepositoryUrl.of(open(url, repository).getRepositoryRoot(true));
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Hands the log entries of url (or of the paths below it) from start to end to the handler.
     * A limit of 0 or less reads all; allRevisionProperties reads every revision property instead
     * of author, date and message only; reverse swaps start and end. The message, if any, is shown
     * on the progress monitor.
     */
    public void logRevisions(SVNURL url, String[] paths, SVNRevision pegRevision, SVNRevision start, SVNRevision end,
                             boolean stopOnCopy, boolean discoverChangedPaths, long limit, boolean includeMergedRevisions,
                             final ISVNLogEntryHandler handler, boolean allRevisionProperties, boolean reverse,
                             Repository repository, ProgressMonitor progress, String message, final CancelMonitor cancel)
            throws IOException {
        if (progress != null && message != null) {
            progress.setStatus(message);
        }
        try {
            SvnOperationFactory factory = repository.createOperationFactory(null);
            SvnLog log = factory.createLog();
            log.setSingleTarget(SvnTarget.fromURL(url, pegRevision));
            if (paths != null) {
                log.setTargetPaths(paths);
            }
            log.addRange(reverse ? SvnRevisionRange.create(end, start) : SvnRevisionRange.create(start, end));
            log.setStopOnCopy(stopOnCopy);
            log.setDiscoverChangedPaths(discoverChangedPaths);
            log.setUseMergeHistory(includeMergedRevisions);
            if (limit > 0) {
                log.setLimit(limit);
            }
            if (allRevisionProperties) {
                log.setRevisionProperties(null);
            }
            log.setReceiver(new ISvnObjectReceiver<SVNLogEntry>() {
                public void receive(SvnTarget target, SVNLogEntry entry) throws SVNException {
                    CancellationChecker.checkCancelled(cancel);
                    handler.handleLogEntry(entry);
                }
            });
            log.run();
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    private static SVNRepository open(RepositoryUrl url, Repository repository) throws SVNException {
        return repository.createOperationFactory(null).getRepositoryPool().createRepository(url.toSvnUrl(), true);
    }
}
