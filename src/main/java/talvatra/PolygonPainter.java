package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

/**
 * Fills polygons for the icon painters.
 */
final class PolygonPainter {
    private PolygonPainter() {
    }

    /**
     * Fills the polygon and draws its outline with the current stroke, so its corners follow the
     * stroke's joins.
     */
    public static void fill(Polygon polygon, Graphics2D graphics) {
        graphics.fillPolygon(polygon);
        graphics.drawPolygon(polygon);
    }
}
