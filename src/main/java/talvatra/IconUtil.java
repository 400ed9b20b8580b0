package talvatra;

import javax.swing.Icon;

/**
 * Fits icons of different sizes to one common size, so the rows that show them line up.
 */
final class IconUtil {
    private IconUtil() {
    }

    /**
     * The icon centred on a canvas of the given size; an icon larger than the canvas is cut at
     * its edges.
     */
    static Icon scale(int width, int height, Icon icon) {
        OverlayBuilder canvas = new OverlayBuilder(width, height);
        OverlayLayer layer = canvas.newLayer();
        layer.setIcon(icon);
        layer.setPosition((width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
        return canvas;
    }
}
