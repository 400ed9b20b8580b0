package talvatra;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The model a directory tree starts with: just its root directory, shown by its path, until the
 * tree's directories are loaded.
 */
final class DirectoryTreeRoot extends DefaultTreeModel {
    DirectoryTreeRoot(String rootPath) {
        super(new DefaultMutableTreeNode(rootPath), true);
    }
}
