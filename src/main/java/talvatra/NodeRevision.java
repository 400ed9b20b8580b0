/*
 * Immutable value naming a repository URL at a revision together with its model path, which
 * getPath reduces to a string.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A repository item at a revision, as selected in the repository browser.
 */
public final class NodeRevision implements SelectedNode {
    private final RepositoryUrl url;
    private final ModelPath path;
    private final long revision;

    public NodeRevision(@NotNull RepositoryUrl url, @NotNull ModelPath path, long revision) {
        this.url = url;
        this.path = path;
        this.revision = revision;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public String getPath() {
        return path.getPath();
    }

    public long getRevision() {
        return revision;
    }

    public String toString() {
        return url + "@" + revision;
    }
}
