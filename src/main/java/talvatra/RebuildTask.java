package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

/**
 * Brings a log cache up to date with its repository. Without startingWith the whole log is read
 * again from the peg's revision; with it only the revisions from there on are added.
 */
final class RebuildTask extends SvnOperation {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.logcache.rebuild");

    private final PegLocation location;
    private final LogCache2 cache;
    private final boolean startingWith;

    RebuildTask(PegLocation location, Repository2 repository, LogCache2 cache, boolean startingWith, ParentWindow parent) {
        super(repository, parent);
        this.location = location;
        this.cache = cache;
        this.startingWith = startingWith;
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        RepositoryUrl url = location.getUrl();
        LOG.info("Rebuilding the log cache of " + url + " from revision " + location.getRevision()
                + (startingWith ? " on" : ""));
        monitor.setStatus(Labels.get("Updating cache"));
        try {
            CachedLogAccess access = cache.fetchRevisions(url, url, repository, getErrorHandler(), false, true, true);
            access.updateCache(url, repository, monitor, cancel);
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, getErrorHandler(), LOG);
        }
    }
}
