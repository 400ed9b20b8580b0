package talvatra;

/**
 * An item dragged from a repository browser's file table: its path below the repository root and
 * the directory node it is listed in.
 */
interface DragItem {
    RepositoryNode getNode();

    ModelPath getPath();
}
