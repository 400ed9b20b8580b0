package talvatra;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the project window's directory tree: a directory with the folder icon
 * and its name (a working-copy root with its path), other nodes with their text.
 */
public final class TreeRenderer extends DefaultTreeCellRenderer {
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        Object node = value instanceof TreePathNode ? ((TreePathNode) value).getValue() : value;
        super.getTreeCellRendererComponent(tree, node != null ? node.toString() : "", selected, expanded, false, row,
                hasFocus);
        if (node instanceof FileNode) {
            setIcon(expanded ? getOpenIcon() : getClosedIcon());
        } else if (node instanceof SummaryNode) {
            setToolTipText(((SummaryNode) node).getSummary());
        }
        return this;
    }
}
