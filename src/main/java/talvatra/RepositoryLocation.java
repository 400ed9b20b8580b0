package talvatra;

/**
 * A path of a working copy together with the repository URL it corresponds to, for example the
 * copy source of a log item found in the working copy.
 */
public final class RepositoryLocation implements RevisionDetails {
    private final EntryPath entryPath;
    private final RepositoryUrl url;

    public RepositoryLocation(EntryPath entryPath, RepositoryUrl url) {
        this.entryPath = entryPath;
        this.url = url;
    }

    public EntryPath getEntryPath() {
        return entryPath;
    }

    public RepositoryUrl getUrl() {
        return url;
    }

    public String toString() {
        return entryPath + " (" + url + ")";
    }
}
