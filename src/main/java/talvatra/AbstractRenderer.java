package talvatra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer whose subclasses describe each node through a TextAppender: text pieces in
 * colors and an icon.
 */
abstract class AbstractRenderer extends DefaultTreeCellRenderer {
    protected AbstractRenderer() {
    }

    /**
     * Appends the text and icon of the node's value.
     */
    protected abstract void render(Object value, TextAppender out);

    /**
     * The icon of a row that only marks where new items go.
     */
    protected Icon placeholderIcon() {
        return UIManager.getIcon("Tree.leafIcon");
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, "", selected, expanded, leaf, row, hasFocus);
        CellAppender appender = new CellAppender(!selected);
        render(value, appender);
        setText(appender.getText());
        setIcon(appender.icon);
        return this;
    }

    /**
     * Collects the pieces as HTML when they are colored, as plain text otherwise.
     */
    static final class CellAppender implements TextAppender {
        private final boolean colored;
        private final StringBuilder text = new StringBuilder();
        private Color color;
        private boolean html;
        Icon icon;

        CellAppender(boolean colored) {
            this.colored = colored;
        }

        public void append(String piece) {
            String escaped = String.valueOf(piece).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            if (colored && color != null) {
                html = true;
                text.append("<font color=\"#").append(String.format("%06x", color.getRGB() & 0xFFFFFF)).append("\">")
                    .append(escaped).append("</font>");
            } else {
                text.append(escaped);
            }
        }

        public void appendSpace(int count) {
            for (int i = 0; i < count; i++) {
                text.append("&nbsp;");
            }
            html |= count > 0;
        }

        public Color getColor() {
            return color;
        }

        public void setColor(Color color) {
            this.color = color;
        }

        public void appendIcon(Icon icon) {
            this.icon = icon;
        }

        String getText() {
            if (html) {
                return "<html>" + text + "</html>";
            }
            return text.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        }
    }
}
