package talvatra;

/**
 * The repository file a revision action works on, at the revision picked in the log.
 */
final class TargetFiles {
    private final RepositoryUrl url;
    private final Long revision;

    private TargetFiles(RepositoryUrl url, Long revision) {
        this.url = url;
        this.revision = revision;
    }

    public static TargetFiles create(RepositoryUrl url, Long revision) {
        return new TargetFiles(url, revision);
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public Long getRevision() {
        return revision;
    }
}
