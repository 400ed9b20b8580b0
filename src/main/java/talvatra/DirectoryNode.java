package talvatra;

/**
 * A directory of a repository view: its path below the repository root, its URL, the revision
 * it was last changed in (-1 when not known) and the text it is shown with.
 */
public interface DirectoryNode {
    ModelPath getPath();

    RepositoryUrl getUrl();

    long getRevision();

    String getLabel();
}
