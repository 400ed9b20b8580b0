package talvatra;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * One layer of an OverlayBuilder icon: an icon, its offset within the canvas and whether it is
 * shown.
 */
final class OverlayLayer {
    private Icon icon;
    private int x;
    private int y;
    private boolean visible = true;

    OverlayLayer() {
    }

    /**
     * The icon of the layer; null paints nothing.
     */
    void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * The offset of the layer's icon from the canvas's top left corner.
     */
    void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    void paint(Component c, Graphics g, int originX, int originY) {
        if (visible && icon != null) {
            icon.paintIcon(c, g, originX + x, originY + y);
        }
    }
}
