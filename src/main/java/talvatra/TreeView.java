package talvatra;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree component; it is its own component and tree.
 */
public class TreeView extends JTree {
    public TreeView() {
        super(new DefaultMutableTreeNode());
    }

    public TreeView(TreeNode root) {
        super(root);
    }

    public JTree getTree() {
        return this;
    }

    public JComponent getComponent() {
        return this;
    }

    public Object getRoot() {
        return getModel().getRoot();
    }
}
