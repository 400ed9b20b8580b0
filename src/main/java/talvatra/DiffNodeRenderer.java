/*
 * Draws tree cells by letting the default renderer set up the icon, colours and selection, then
 * replacing the text. A DiffLeaf shows its name, with the formatted URL of one of its locations as
 * tool tip. A PegLocation shows its formatted URL. Other nodes keep the default text.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the directory tree of a comparison: each node shows its name, and a node that stands for
 * a repository location shows the location formatted by the view's formatter.
 */
final class DiffNodeRenderer extends DefaultTreeCellRenderer {
    private final ColorScheme formatter;

    DiffNodeRenderer(ColorScheme formatter) {
        this.formatter = formatter;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // Runs first so the default label state exists before the text is overridden; the same
        // reused label is returned.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Tree models built from DefaultMutableTreeNode carry the real item as user object; other
        // values are used as given.
        Object node = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (node instanceof DiffLeaf) {
            DiffLeaf diffLeaf = (DiffLeaf) node;
            setText(diffLeaf.getName());
            if (diffLeaf.getValue() instanceof DiffNodeState) {
                DiffNodeState state = (DiffNodeState) diffLeaf.getValue();
                // Uses the right location unless it is missing or the item was removed, and falls
                // back to the left one then.
                PegLocation location = state.getRight() != null && state.getStatus() != ChangeType2.REMOVED ? state.getRight()
                        : state.getLeft();
                if (location != null) {
                    setToolTipText(formatter.formatPath(location.getUrl()));
                }
            }
        } else if (node instanceof PegLocation) {
            setText(formatter.formatPath(((PegLocation) node).getUrl()));
        }
        return this;
    }
}
