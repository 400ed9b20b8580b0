/*
 * Paints the non-Mac clear icon: a filled disc in the inactive text color, then an X erased from
 * it with the Clear composite, all sized by scale.
 */
package talvatra;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.UIManager;

class ScaledClearIconPainter implements IconPainter {
  final double scale;
  final SearchField owner;

  ScaledClearIconPainter(SearchField owner, double scale) {
    this.owner = owner;
    this.scale = scale;
  }

  public void paint(Graphics2D graphics) {
    graphics.setPaint(UIManager.getColor("TextField.inactiveForeground"));
    graphics.setStroke(new BasicStroke(5));
    final int ovalSize = (int) Math.round(scale * 60);
    graphics.fillOval(0, 0, ovalSize, ovalSize);

    graphics.setStroke(new BasicStroke((float) (scale * 7.5), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
    graphics.setComposite(AlphaComposite.Clear);
    // At scale 1.0, low rounds to 18 and high to 43, and the disc is 60 wide.
    final int low = (int) Math.round(scale * 17.5);
    final int high = (int) Math.round(scale * 42.5);
    graphics.drawLine(low, high, high, low);
    graphics.drawLine(low, low, high, high);
  }
}
