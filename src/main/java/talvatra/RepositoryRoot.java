package talvatra;

/**
 * The top node of the repository browser tree: the repository root directory, with the location
 * the browser was opened at and the revision it shows (null: HEAD). Loading may move the location
 * or change the revision.
 */
final class RepositoryRoot extends RepositoryNode {
    private volatile RepositoryUrl location;
    private volatile Long revision;

    RepositoryRoot(RepositoryUrl rootUrl, RepositoryUrl location, Long revision) {
        super(null, ModelPath.ROOT, rootUrl, location);
        this.location = location;
        this.revision = revision;
    }

    @Override
    public RepositoryUrl getLocationUrl() {
        return location;
    }

    public void setLocation(RepositoryUrl location) {
        this.location = location;
    }

    /**
     * The shown revision; null for HEAD.
     */
    public Long getShownRevision() {
        return revision;
    }

    @Override
    public long getRevision() {
        return revision != null ? revision.longValue() : -1;
    }

    public void setRevision(Long revision) {
        this.revision = revision;
    }

    /**
     * Turns paths below the root into URLs.
     */
    public RepositoryRoot getUrlBuilder() {
        return this;
    }

    public RepositoryUrl toUrl(RepositoryPath path) {
        return getRootUrl().resolve(path);
    }
}
