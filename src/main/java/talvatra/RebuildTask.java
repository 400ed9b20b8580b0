package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

/**
 * Reads the revisions of a log cache's repository again: with startingWith those from the peg's
 * revision on, otherwise all of them.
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
            // "Starting with" reads the revisions from the chosen one again, otherwise all of them.
            cache.updateCache(url, startingWith ? location.getRevision() : 0, repository, cancel);
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, getErrorHandler(), LOG);
        }
    }
}
