package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon drawn in the foreground color of the component it is painted on; subclasses create the
 * actual icon for a color, or null for none.
 */
abstract class IconBase implements Icon {
    /**
     * @param color the foreground color; null when no component is known
     */
    protected abstract Icon createIcon(Color color);

    public void paintIcon(Component c, Graphics g, int x, int y) {
        Icon icon = createIcon(c != null ? c.getForeground() : null);
        if (icon != null) {
            icon.paintIcon(c, g, x, y);
        }
    }

    public int getIconWidth() {
        Icon icon = createIcon(null);
        return icon != null ? icon.getIconWidth() : 0;
    }

    public int getIconHeight() {
        Icon icon = createIcon(null);
        return icon != null ? icon.getIconHeight() : 0;
    }
}
