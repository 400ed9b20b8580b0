package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the nodes of a tree with a node renderer: its icon, and its text in the colors it gives
 * (secondary parts in a muted gray).
 */
final class NodeCellRenderer extends DefaultTreeCellRenderer {
    private static final Color MUTED = Color.GRAY;

    private final NodeRenderer2 renderer;

    NodeCellRenderer(NodeRenderer2 renderer) {
        this.renderer = renderer;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        // A tree shows a placeholder DefaultMutableTreeNode or bare NodeBase (no value) until its
        // model is set.
        Object item = value instanceof TreePathNode ? ((TreePathNode) value).getValue()
                : value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject()
                : value instanceof NodeBase ? null : value;
        super.getTreeCellRendererComponent(tree, "", selected, expanded, leaf, row, hasFocus);
        if (item == null) {
            return this;
        }
        HtmlText text = new HtmlText();
        renderer.renderDetail(item, MUTED, text);
        setText(text.toHtml());
        Icon icon = renderer.iconFor(item, selected, hasFocus);
        setIcon(icon != null ? icon : renderer.defaultIcon());
        return this;
    }

    /**
     * Collects the rendered parts as HTML, each in its color.
     */
    private static final class HtmlText implements TextAppender {
        private final StringBuilder html = new StringBuilder("<html>");
        private Color color;

        public void append(String text) {
            // A node renderer passes null for a part it leaves out (a directory without revision).
            if (text == null) {
                return;
            }
            if (color != null) {
                html.append(String.format("<font color=\"#%02x%02x%02x\">", color.getRed(), color.getGreen(), color.getBlue()));
            }
            html.append(text.replace("&", "&amp;").replace("<", "&lt;"));
            if (color != null) {
                html.append("</font>");
            }
        }

        public void appendSpace(int count) {
            for (int i = 0; i < count; i++) {
                html.append("&nbsp;");
            }
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        String toHtml() {
            return html.append("</html>").toString();
        }
    }
}
