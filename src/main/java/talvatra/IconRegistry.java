package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * The small icons of the buttons beside input fields: browse, select, history and refresh.
 */
final class IconRegistry {
    private static Icon browseIcon;
    private static Icon historyIcon;

    private IconRegistry() {
    }

    /**
     * Three dots, for buttons that open a chooser.
     */
    public static synchronized Icon getBrowseIcon() {
        if (browseIcon == null) {
            browseIcon = paint(new ShapePainter(ShapePainter.DOTS));
        }
        return browseIcon;
    }

    public static Icon getSelectIcon() {
        return getBrowseIcon();
    }

    public static Icon selectIcon() {
        return getBrowseIcon();
    }

    /**
     * A downward triangle, for buttons that open a list of earlier entries.
     */
    public static synchronized Icon historyIcon() {
        if (historyIcon == null) {
            historyIcon = paint(new ShapePainter(ShapePainter.TRIANGLE));
        }
        return historyIcon;
    }

    /**
     * The icon of buttons that reload (and show that loading is in progress).
     */
    public static Icon progressIcon() {
        return Icons.getSmallRefresh();
    }

    private static Icon paint(IconPainter painter) {
        IconBuilder builder = new IconBuilder(16, 16);
        builder.add(painter, 0, 0);
        return new ImageIcon(builder.toImage());
    }

    /**
     * Draws dots or a triangle in the text colour, in the 80 by 80 space of a 16 pixel icon.
     */
    static final class ShapePainter implements IconPainter {
        static final int DOTS = 0;
        static final int TRIANGLE = 1;

        final int shape;

        ShapePainter(int shape) {
            this.shape = shape;
        }

        public void paint(Graphics2D graphics) {
            graphics.setPaint(UIManager.getColor("Label.foreground"));
            if (shape == DOTS) {
                for (int x = 10; x < 80; x += 25) {
                    graphics.fillOval(x, 48, 12, 12);
                }
            } else {
                graphics.fillPolygon(new Polygon(new int[]{15, 65, 40}, new int[]{28, 28, 58}, 3));
            }
        }
    }
}
