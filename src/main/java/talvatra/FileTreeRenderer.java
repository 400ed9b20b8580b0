/*
 * Renders tree cells by unwrapping a TreePathNode to its value, then setting that value's text,
 * folder icon and tool tip on the inherited label.
 */
package talvatra;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the directories of a file tree by name, with folder icons and their path as tool tip.
 */
final class FileTreeRenderer extends DefaultTreeCellRenderer {
    private final DefaultIcons icons;
    private final DefaultTooltips tooltips;

    FileTreeRenderer(DefaultIcons icons, DefaultTooltips tooltips) {
        this.icons = icons;
        this.tooltips = tooltips;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        Object node = value instanceof TreePathNode ? ((TreePathNode) value).getValue() : value;
        // A null value shows as an empty label.
        super.getTreeCellRendererComponent(tree, node != null ? node.toString() : "", selected, expanded, leaf, row, hasFocus);
        // A PatchFileTree takes the look and feel's open or closed folder icon by expansion state;
        // any other node asks the icon source.
        setIcon(node instanceof PatchFileTree ? UIManager.getIcon(expanded ? "Tree.openIcon" : "Tree.closedIcon")
                : icons.iconOf(node, expanded));
        setToolTipText(tooltips.getToolTip(node));
        return this;
    }
}
