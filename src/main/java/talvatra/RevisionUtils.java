package talvatra;

import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;

/**
 * Revision questions that go straight to the repository.
 */
final class RevisionUtils {
    private RevisionUtils() {
    }

    /**
     * The latest revision of the repository the URL lies in.
     */
    static long getHeadRevision(RepositoryUrl url, Repository repository) throws IOException {
        try {
            return repository.createOperationFactory(null).getRepositoryPool().createRepository(url.toSvnUrl(), true)
                    .getLatestRevision();
        } catch (SVNException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
