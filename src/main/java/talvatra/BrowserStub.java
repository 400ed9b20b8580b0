/*
 * Renders repository browser tree cells: getText and getIcon work out each node's label and icon,
 * and getTreeCellRendererComponent applies them, plus an error tooltip, to this one label reused
 * for every row.
 */
package talvatra;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the nodes of a repository browser: the last part of their path, a folder icon, and the
 * error of a repository that could not be read.
 */
final class BrowserStub extends DefaultTreeCellRenderer implements TreeSource {
    public String getText(Object node) {
        if (node instanceof BrowserNode) {
            ModelPath path = ((BrowserNode) node).getPath();
            String name = path.getName();
            // A node whose path has a null or empty name shows its URL instead.
            return name != null && name.length() > 0 ? name : String.valueOf(((BrowserNode) node).getUrl());
        }
        return String.valueOf(node);
    }

    public Icon getIcon(Object node, boolean expanded) {
        // Only a repository node with a stored error gets the error icon; all others get the look
        // and feel's open or closed folder icon.
        if (node instanceof RepositoryNode && ((RepositoryNode) node).getError() != null) {
            return Icons.getRepositoryRootError();
        }
        return UIManager.getIcon(expanded ? "Tree.openIcon" : "Tree.closedIcon");
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Tree models built from DefaultMutableTreeNode wrap the browser node, so the user object
        // is unwrapped; any other value is used as it is.
        Object node = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        setText(getText(node));
        setIcon(getIcon(node, expanded));
        // Set on every call, null included, because the same component draws every row and would
        // otherwise keep another row's tooltip.
        setToolTipText(node instanceof RepositoryNode ? ((RepositoryNode) node).getError() : null);
        return this;
    }
}
