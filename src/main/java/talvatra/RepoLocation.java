package talvatra;

/**
 * A repository location the transactions view watches: its URL, its label, the layouts used to
 * show tags and branches (null for none), and whether it is one of the project's own roots.
 */
public final class RepoLocation {
    private final String label;
    private final RepositoryUrl url;
    private final ClientContext clientContext;
    private final boolean projectRoot;

    RepoLocation(String label, RepositoryUrl url, ClientContext clientContext, boolean projectRoot) {
        this.label = label;
        this.url = url;
        this.clientContext = clientContext;
        this.projectRoot = projectRoot;
    }

    public String getLabel() {
        return label;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public ClientContext getClientContext() {
        return clientContext;
    }

    public boolean isProjectRoot() {
        return projectRoot;
    }

    public boolean equals(Object o) {
        if (!(o instanceof RepoLocation)) {
            return false;
        }
        RepoLocation other = (RepoLocation) o;
        return url.equals(other.url) && CompareUtil.equalsNullSafe(clientContext, other.clientContext)
               && projectRoot == other.projectRoot;
    }

    public int hashCode() {
        return url.hashCode();
    }

    public String toString() {
        return label + " (" + url + ")";
    }
}
