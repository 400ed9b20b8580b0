/*
 * Provides the base for small filled-triangle icons six pixels wide. Subclasses supply the shape
 * as a path. paintIcon draws it antialiased, in the color set by setColor, at the icon's offset.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

abstract class ArrowIcon implements Icon {

  private Color color = Color.black;

  public final int getIconHeight() {
    // Taller off macOS, which is why the ascending arrow shifts its points down four pixels there.
    return Platform.isMacOs() ? 6 : 10;
  }

  public final int getIconWidth() {
    return 6;
  }

  void setColor(Color color) {
    this.color = color;
  }

  public final void paintIcon(Component unused, Graphics g, int x, int y) {
    final Graphics2D g2d = (Graphics2D)g;
    final Object oldAntialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.translate(x, y);
    try {
      g.setColor(color);
      paintShape(g2d);
    } finally {
      g.translate(-x, -y);
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialias);
    }
  }

  protected abstract void paintShape(Graphics2D g);

}
