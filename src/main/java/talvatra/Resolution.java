package talvatra;

/**
 * How one side of a file compare is named: the revision its content was last changed in and its
 * URL.
 */
final class Resolution {
    private final long revision;
    private final RepositoryUrl path;

    Resolution(long revision, RepositoryUrl path) {
        this.revision = revision;
        this.path = path;
    }

    long getRevision() {
        return revision;
    }

    RepositoryUrl getPath() {
        return path;
    }

    public String toString() {
        return path + "@" + revision;
    }
}
