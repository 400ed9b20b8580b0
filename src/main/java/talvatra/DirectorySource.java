package talvatra;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The directory tree model of a working copy, rooted at its root directory.
 */
final class DirectorySource extends DefaultTreeModel {
    DirectorySource(String rootPath) {
        super(new DefaultMutableTreeNode(rootPath), true);
    }
}
