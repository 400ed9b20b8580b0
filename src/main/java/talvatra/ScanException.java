package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A local status scan of a working copy failed in a Subversion call; the URL names the repository
 * of the failure where it is known.
 */
public class ScanException extends LockException {
    private final RepositoryUrl repositoryUrl;

    public ScanException(SVNException cause) {
        this(cause, null);
    }

    public ScanException(SVNException cause, RepositoryUrl repositoryUrl) {
        super(cause);
        this.repositoryUrl = repositoryUrl;
    }

    /**
     * Null when the failure names no repository.
     */
    public RepositoryUrl getRepositoryUrl() {
        return repositoryUrl;
    }
}
