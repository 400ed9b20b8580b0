package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNURL;

/**
 * The log cache of the program. It keeps no repository yet, so every log is read from its
 * repository (CachedLogAccess without a cache), and the cache manager lists no entries.
 */
final class RepositoryLogs implements LogCache2 {
    private final List rejectedUrls = new ArrayList();

    public boolean containsUrl(SVNURL url) {
        return false;
    }

    public CachedLogAccess fetchRevisions(RepositoryUrl url, RepositoryUrl rootUrl, Repository repository, ParentWindow parent,
                                          boolean interactive, boolean includeMerged, boolean stopOnCopy) {
        return new CachedLogAccess(null);
    }

    public Collection getAllEntries() {
        return Collections.EMPTY_LIST;
    }

    public synchronized Collection getRejectedURLs() {
        return new ArrayList(rejectedUrls);
    }

    public synchronized void removeRejected(RepositoryUrl url) {
        rejectedUrls.remove(url);
    }

    public void removeEntry(LogCache entry, ProgressLogger logger) throws IOException {
        throw new IOException("The log cache holds no repository " + entry.getUrls() + ".");
    }
}
