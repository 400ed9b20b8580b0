/*
 * Paints the non-Mac search icon as a magnifier ring with a short handle, plus a small triangle in
 * the text foreground color, with all coordinates multiplied by scale and rounded.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.UIManager;

class ScaledSearchIconPainter implements IconPainter {
  final double scale;
  final SearchField owner;

  ScaledSearchIconPainter(SearchField owner, double scale) {
    this.owner = owner;
    this.scale = scale;
  }

  public void paint(Graphics2D graphics) {
    graphics.setPaint(UIManager.getColor("TextField.inactiveForeground"));
    graphics.setStroke(new BasicStroke((float) (scale * 7.5), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
    // At scale 1.0 the ring is a 30-by-30 oval at (18, 5), since Math.round(17.5) is 18, drawn
    // with a 7.5-wide stroke.
    graphics.drawOval(
      (int) Math.round(17.5 * scale),
      (int) Math.round(5.0 * scale),
      (int) Math.round(30.0 * scale),
      (int) Math.round(30.0 * scale));
    graphics.setStroke(new BasicStroke((float) (scale * 10), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
    graphics.drawLine(
      (int) Math.round(17.5 * scale),
      (int) Math.round(35.0 * scale),
      (int) Math.round(7.5 * scale),
      (int) Math.round(45.0 * scale));

    graphics.setPaint(UIManager.getColor("TextField.foreground"));
    // At scale 1.0 the triangle points are (30, 45), (45, 60) and (60, 45).
    int[] handleX = {
      (int) Math.round(30.0 * scale),
      (int) Math.round(45.0 * scale),
      (int) Math.round(60.0 * scale)
    };
    int[] handleY = {
      (int) Math.round(45.0 * scale),
      (int) Math.round(60.0 * scale),
      (int) Math.round(45.0 * scale)
    };
    PolygonPainter.fill(new Polygon(handleX, handleY, 3), graphics);
  }
}
