/*
 * Paints the fixed-size search icon used on Mac: a ring and a diagonal handle with a 9-wide stroke
 * in a blend of the inactive and normal text colors, then a filled triangle.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Polygon;

import javax.swing.UIManager;

class SearchIconPainter implements IconPainter {
  final SearchField owner;

  SearchIconPainter(SearchField owner) {
    this.owner = owner;
  }

  public void paint(Graphics2D graphics) {
    graphics.setPaint(ColorUtils.blend(UIManager.getColor("TextField.inactiveForeground"),
                                       UIManager.getColor("TextField.foreground"),
                                       0.3));
    graphics.setStroke(new BasicStroke(9, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
    graphics.drawOval(20, 5, 38, 38);
    graphics.drawLine(21, 40, 6, 55);

    // The triangle points downward, with its tip at (55, 74).
    PolygonPainter.fill(new Polygon(
      new int[]{
        37,
        55,
        74
      },
      new int[]{
        54,
        74,
        54
      },
      3), graphics);
  }
}
