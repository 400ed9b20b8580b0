/*
 * Fills a triangle with its apex at the top centre and a flat six-pixel base at the bottom. It has
 * no platform offset.
 */
package talvatra;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class DescendingArrowIcon extends ArrowIcon {

  private final Polygon polygon = new Polygon();

  DescendingArrowIcon() {
    polygon.addPoint(3, 0);
    polygon.addPoint(0, 6);
    polygon.addPoint(6, 6);
  }

  @Override
  protected void paintShape(Graphics2D g) {
    g.fill(polygon);
  }

}
