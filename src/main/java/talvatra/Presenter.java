package talvatra;

/**
 * The owner of a project window's tree table: it holds the tree's model (the project and its
 * working-copy directories) and the file table's property columns.
 */
public interface Presenter {
    TreeTableModel getTreeModel();

    ItemList getSelectedItems();
}
