package talvatra;

/**
 * A file selected in a repository browser: its URL and the revision it is shown at, null for
 * HEAD.
 */
interface FileEntry {
    RepositoryUrl getUrl();

    Long getRevision();
}
