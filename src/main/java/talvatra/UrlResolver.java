package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Resolves a browsed URL against its repository: the URL itself when it exists at HEAD, otherwise
 * its nearest existing parent.
 */
final class UrlResolver {
    private UrlResolver() {
    }

    static RepositoryUrl resolve(RepositoryUrl url, Repository repository) throws SVNException {
        SVNRepository connection = repository.openRepository(url, true);
        RepositoryUrl candidate = url;
        while (candidate != null) {
            String rootPath = connection.getRepositoryRoot(true).getPath();
            String path = candidate.toSvnUrl().getPath().substring(rootPath.length());
            if (connection.checkPath(path.length() > 0 ? path : "/", -1) != SVNNodeKind.NONE) {
                return candidate;
            }
            candidate = candidate.getParent();
        }
        return url;
    }
}
