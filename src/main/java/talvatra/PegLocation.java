package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A repository URL pegged at a revision: the item that had this URL in that revision.
 */
final class PegLocation {
    private final RepositoryUrl url;
    private final long revision;

    PegLocation(@NotNull RepositoryUrl url, long revision) {
        this.url = url;
        this.revision = revision;
    }

    RepositoryUrl getUrl() {
        return url;
    }

    /**
     * The URL as the item's path; it names the repository root where the URL was built from one.
     */
    RepositoryUrl getEntryPath() {
        return url;
    }

    long getRevision() {
        return revision;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PegLocation)) {
            return false;
        }
        PegLocation other = (PegLocation) o;
        return revision == other.revision && url.equals(other.url);
    }

    @Override
    public int hashCode() {
        return url.hashCode() * 31 + (int) (revision ^ (revision >>> 32));
    }

    /**
     * For example "svn://host/repos/trunk@42".
     */
    @Override
    public String toString() {
        return url + "@" + revision;
    }
}
