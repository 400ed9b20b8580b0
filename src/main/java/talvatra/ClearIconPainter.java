/*
 * Paints the fixed-size clear icon used on Mac: a disc filled with a blend of the inactive text
 * and background colors, with an X cut out of it.
 */
package talvatra;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.UIManager;

class ClearIconPainter implements IconPainter {
  final SearchField owner;

  ClearIconPainter(SearchField owner) {
    this.owner = owner;
  }

  public void paint(Graphics2D graphics) {
    graphics.setPaint(ColorUtils.blend(UIManager.getColor("TextField.inactiveForeground"),
                                       UIManager.getColor("TextField.background"),
                                       0.43));
    graphics.setStroke(new BasicStroke(5));
    graphics.fillOval(3, 3, 72, 72);

    graphics.setStroke(new BasicStroke(6, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
    // The Clear composite makes the two diagonals from 25 to 52 transparent instead of painting
    // them.
    graphics.setComposite(AlphaComposite.Clear);
    final int low = 25;
    final int high = 52;
    graphics.drawLine(low, high, high, low);
    graphics.drawLine(low, low, high, high);
  }
}
