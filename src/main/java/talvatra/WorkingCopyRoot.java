package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * The top directory of one working copy, with the URL it was checked out from and the root URL
 * and UUID of its repository. Two roots are equal when their paths are.
 */
final class WorkingCopyRoot {
    private final EntryPath path;
    private final RepositoryUrl url;
    private final RepositoryUrl repositoryRoot;
    private final String uuid;
    private final WorkingCopyLocator locator;

    WorkingCopyRoot(EntryPath path, RepositoryUrl url, RepositoryUrl repositoryRoot, String uuid, WorkingCopyLocator locator) {
        this.path = path;
        this.url = url;
        this.repositoryRoot = repositoryRoot;
        this.uuid = uuid;
        this.locator = locator;
    }

    EntryPath getPath() {
        return path;
    }

    /**
     * The top directory itself, the parent of every path of the working copy; the commit wizard
     * names each root by it.
     */
    EntryPath getParentPath() {
        return path;
    }

    PathNode getNode() {
        return locator.resolve(path.getFile(), SVNNodeKind.DIR);
    }

    RepositoryUrl getUrl() {
        return url;
    }

    RepositoryUrl getRepositoryRoot() {
        return repositoryRoot;
    }

    String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WorkingCopyRoot && path.equals(((WorkingCopyRoot) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
