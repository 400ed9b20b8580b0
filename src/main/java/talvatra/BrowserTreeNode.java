package talvatra;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the branch tree; as such it is the empty root shown while no tree is loaded.
 */
class BrowserTreeNode extends DefaultMutableTreeNode {
    BrowserTreeNode() {
    }

    BrowserTreeNode(Object userObject) {
        super(userObject);
    }
}
