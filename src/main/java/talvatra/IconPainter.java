package talvatra;

import java.awt.Graphics2D;

/**
 * Draws a picture for an IconBuilder, in the builder's oversampled coordinates.
 */
public interface IconPainter {
    void paint(Graphics2D graphics);
}
