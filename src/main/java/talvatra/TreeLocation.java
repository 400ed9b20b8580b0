package talvatra;

/**
 * Where a repository browser opens: a repository URL at a revision, null meaning HEAD.
 */
final class TreeLocation {
    private final RepositoryUrl url;
    private final Long revision;

    private TreeLocation(RepositoryUrl url, Long revision) {
        this.url = url;
        this.revision = revision;
    }

    public static TreeLocation create(RepositoryUrl url, Long revision) {
        return new TreeLocation(url, revision);
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public Long getRevision() {
        return revision;
    }

    public String toString() {
        return url + "@" + (revision != null ? revision.toString() : "HEAD");
    }
}
