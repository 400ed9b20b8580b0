package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Reads the youngest revision of a repository for filling its log cache.
 */
final class CacheLoader {
    private final Repository repository;
    private final RepositoryUrl url;

    CacheLoader(Repository repository, RepositoryUrl url) {
        this.repository = repository;
        this.url = url;
    }

    public long getLatestRevision() throws SVNException {
        return repository.openRepository(url, true).getLatestRevision();
    }
}
