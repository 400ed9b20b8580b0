package talvatra;

/**
 * Where a log item's path is in the working copy and in the repository.
 */
public interface RevisionDetails {
    /**
     * The path in the working copy.
     */
    EntryPath getEntryPath();

    RepositoryUrl getUrl();
}
