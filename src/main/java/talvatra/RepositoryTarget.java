/*
 * An immutable pairing of a repository URL with a revision, where null means HEAD. Two targets are
 * equal when their URLs are equal and their revisions match, and a null revision matches only
 * null. The hash uses the URL alone, which stays consistent because equal targets share a URL.
 */
package talvatra;

/**
 * A repository URL together with the revision it is meant at, null for HEAD.
 */
public final class RepositoryTarget {
    private final RepositoryUrl url;
    private final Long revision;

    private RepositoryTarget(RepositoryUrl url, Long revision) {
        this.url = url;
        this.revision = revision;
    }

    public static RepositoryTarget of(RepositoryUrl url, Long revision) {
        return new RepositoryTarget(url, revision);
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public Long getRevision() {
        return revision;
    }

    public boolean equals(Object o) {
        return o instanceof RepositoryTarget && ((RepositoryTarget) o).url.equals(url)
               && CompareUtil.equalsNullSafe(((RepositoryTarget) o).revision, revision);
    }

    public int hashCode() {
        return url.hashCode();
    }

    public String toString() {
        // Revision 42 prints as "url@42", and a null revision prints as "url@HEAD".
        return url + "@" + (revision != null ? revision.toString() : "HEAD");
    }
}
