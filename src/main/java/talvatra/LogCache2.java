package talvatra;

import java.io.IOException;
import java.util.Collection;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * The log cache: revisions of repositories kept locally so logs load without asking the server.
 */
public interface LogCache2 {
    /**
     * True when the URL lies in a repository the cache holds.
     */
    boolean containsUrl(SVNURL url);

    /**
     * Access to the cached revisions of the URL below the root. Without a repository the cache is
     * read as it is.
     */
    CachedLogAccess fetchRevisions(RepositoryUrl url, RepositoryUrl rootUrl, Repository repository, ParentWindow parent,
                                   boolean interactive, boolean includeMerged, boolean stopOnCopy);

    /**
     * Brings the cache of the URL's repository up to its latest revision; from fromRevision on
     * when that is 0 or more (the cached revisions from there are read again), else after the
     * newest cached revision.
     */
    void updateCache(RepositoryUrl url, long fromRevision, Repository repository, CancelMonitor cancel) throws IOException;

    /**
     * The cached repositories.
     */
    Collection getAllEntries();

    /**
     * The URLs the cache refused to cache.
     */
    Collection getRejectedURLs();

    void removeRejected(RepositoryUrl url);

    /**
     * Deletes a cached repository, reporting progress to the logger and stopping when it is
     * cancelled.
     */
    void removeEntry(LogCache entry, ProgressLogger logger) throws IOException, SVNCancelException;
}
