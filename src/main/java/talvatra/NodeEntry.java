package talvatra;

/**
 * An item of the repository browser: its URL and the revision it is shown at.
 */
interface NodeEntry {
    RepositoryUrl getUrl();

    long getRevision();
}
