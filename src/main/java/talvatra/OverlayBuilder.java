package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * An icon of a fixed size painted from layers: each layer shows its own icon at its position,
 * the later layers over the earlier ones. Layers are changed in place, so the icon shows their
 * state at the time it is painted.
 */
final class OverlayBuilder implements Icon {
    private final int width;
    private final int height;
    private final List<OverlayLayer> layers = new ArrayList<OverlayLayer>();

    OverlayBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Adds a layer on top of the others: visible, at position 0,0, with no icon yet.
     */
    OverlayLayer newLayer() {
        OverlayLayer layer = new OverlayLayer();
        layers.add(layer);
        return layer;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        for (OverlayLayer layer : layers) {
            layer.paint(c, g, x, y);
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
