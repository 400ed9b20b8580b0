package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * A local status scan failed; it names the repository URL it failed on when known.
 */
public class ScanException extends Exception {
    private final RepositoryUrl repositoryUrl;

    public ScanException(SVNException cause) {
        super(cause.getMessage(), cause);
        repositoryUrl = null;
    }

    public ScanException(MultiRepositoryException cause, RepositoryUrl repositoryUrl) {
        super(cause.getMessage(), cause);
        this.repositoryUrl = repositoryUrl;
    }

    protected ScanException(String message, Throwable cause) {
        super(message, cause);
        repositoryUrl = null;
    }

    /**
     * Null when the failure is not tied to a repository.
     */
    public RepositoryUrl getRepositoryUrl() {
        return repositoryUrl;
    }
}
