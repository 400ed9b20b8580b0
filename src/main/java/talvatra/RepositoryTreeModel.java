package talvatra;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The directory tree of a repository browser: each tree node carries its browser node, and the
 * root stands for the repository opened.
 */
final class RepositoryTreeModel extends DefaultTreeModel {
    RepositoryTreeModel() {
        super(new DefaultMutableTreeNode(ClientDefaults.DEFAULT_ROOT), true);
    }
}
