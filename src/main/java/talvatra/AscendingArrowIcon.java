/*
 * Fills a triangle with a flat top edge and its apex at the bottom, six pixels wide and tall.
 * Outside macOS it is shifted four pixels down.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class AscendingArrowIcon extends ArrowIcon {

  private final Polygon polygon = new Polygon();

  AscendingArrowIcon() {
    final int y = Platform.isMacOs() ? 0 : 4;
    polygon.addPoint(0, y);
    polygon.addPoint(3, 6 + y);
    polygon.addPoint(6, y);
  }

  @Override
  protected void paintShape(Graphics2D g) {
    g.fill(polygon);
  }

}
