package talvatra;

/**
 * A directory of a repository view: its path below the repository root, its URL, its revision
 * (the one it was last changed in or the one it is shown at; -1 for HEAD or when not known) and
 * the text it is shown with.
 */
public interface DirectoryNode {
    ModelPath getPath();

    RepositoryUrl getUrl();

    long getRevision();

    String getLabel();
}
