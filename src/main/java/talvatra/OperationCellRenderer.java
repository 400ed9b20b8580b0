/*
 * Lets the default tree renderer set up each row, then recolors the text of unselected OutputNode
 * rows by their state, and returns the renderer itself as the component.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the output lines: failed operations in red, running ones in gray.
 */
final class OperationCellRenderer extends DefaultTreeCellRenderer {
    private static final Color FAILED = new Color(0xC0, 0x00, 0x00);

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Selected rows, other node types and states other than failed and running keep the
        // foreground the superclass set.
        if (value instanceof OutputNode && !selected) {
            int state = ((OutputNode) value).getState();
            if (state == OutputNode.FAILED) {
                setForeground(FAILED);
            } else if (state == OutputNode.RUNNING) {
                setForeground(Color.GRAY);
            }
        }
        return this;
    }
}
