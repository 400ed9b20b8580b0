package talvatra;

/**
 * A directory selected in a repository browser: its URL and the revision it is shown at, null
 * for HEAD.
 */
interface DirectoryEntry {
    RepositoryUrl getUrl();

    Long getRevision();
}
