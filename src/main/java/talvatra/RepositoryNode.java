package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A directory of the repository browser tree. It knows the repository root and the URL it was
 * opened at, and the error of its last failed load.
 */
public class RepositoryNode extends BrowserNode implements DirectoryNode {
    private final RepositoryUrl rootUrl;
    private final RepositoryUrl locationUrl;
    private String error;

    public RepositoryNode(RepositoryNode parent, @NotNull ModelPath path, RepositoryUrl rootUrl, RepositoryUrl locationUrl) {
        super(parent, path, rootUrl != null ? rootUrl.resolve(path) : locationUrl);
        this.rootUrl = rootUrl;
        this.locationUrl = locationUrl;
    }

    /**
     * The parent directory; null for the top node.
     */
    public RepositoryNode getParent() {
        return (RepositoryNode) getParentNode();
    }

    public RepositoryUrl getRootUrl() {
        return rootUrl;
    }

    public RepositoryUrl getLocationUrl() {
        return locationUrl;
    }

    /**
     * The revision the browser shows the directory at; -1 for HEAD.
     */
    public long getRevision() {
        return getParent() != null ? getParent().getRevision() : -1;
    }

    public String getLabel() {
        return String.valueOf(getUrl());
    }

    /**
     * The message of the last failed load; null when loading did not fail.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
        setFailed(error != null);
    }
}
