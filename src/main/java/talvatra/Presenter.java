package talvatra;

import java.util.Collection;
import java.util.Set;

/**
 * The owner of a project window's tree table: it holds the tree's model (the project and its
 * working-copy directories) and the file table's property columns.
 */
public interface Presenter {
    TreeTableModel getTreeModel();

    ItemList getSelectedItems();

    /**
     * The nodes of n1 whose key is that of a node of n2.
     */
    Set retainMatching(Collection n1, Set n2);
}
