package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Asks a repository what kind of node lies at a location.
 */
final class RepositoryCheck {
    private final SVNNodeKind kind;

    private RepositoryCheck(SVNNodeKind kind) {
        this.kind = kind;
    }

    static RepositoryCheck check(SVNRepository repository, PegLocation location) throws SVNException {
        // A path starting with a slash is read from the repository root.
        String rootPath = repository.getRepositoryRoot(true).getPath();
        String path = location.getUrl().toSvnUrl().getPath().substring(rootPath.length());
        return new RepositoryCheck(repository.checkPath(path.length() > 0 ? path : "/", location.getRevision()));
    }

    boolean isDirectory() {
        return kind == SVNNodeKind.DIR;
    }

    boolean exists() {
        return kind != SVNNodeKind.NONE;
    }
}
