/*
 * Icon drawn for a toolbar separator, three base icon widths wide and one width tall; the
 * stretching kind adds an arrowhead at each end.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.UIManager;

class SeparatorIcon implements Icon {
  private final int width;
  private final boolean stretching;

  public SeparatorIcon(Icon base, boolean stretching) {
    this.width = base.getIconWidth();
    this.stretching = stretching;
  }

  public void paintIcon(Component c, Graphics g, int startX, int startY) {
    g.setColor(UIManager.getColor("textInactiveText"));
    // For a base width of 16, the icon is 48 by 16 and its lines sit at startY + 8.
    int centerY = startY + width / 2;
    if (stretching) {
      // For width 16, drawSeparator gets startX + 4 and 40; the arrow tips are at startX and
      // startX + 48, with arms 8 inward and 3 above and below.
      ColorUtils.drawSeparator(g, startX + width / 4, centerY, width * 5 / 2);

      Graphics2D g2D = (Graphics2D)g;

      Object oldHint = g2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      try {
        int startArrowY = centerY - width / 5;
        int endArrowY = centerY + width / 5;

        int startArrowX = startX + width / 2;
        int endArrowX = startX + width * 3 - width / 2;

        g2D.drawPolyline(new int[]{startArrowX, startX, startArrowX}, new int[]{startArrowY, centerY, endArrowY}, 3);
        g2D.drawPolyline(new int[]{endArrowX, startX + width * 3, endArrowX}, new int[]{startArrowY, centerY, endArrowY}, 3);
      }
      finally {
        // Restores the caller's antialiasing hint even if drawing fails.
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
      }
    }
    else {
      ColorUtils.drawSeparator(g, startX, centerY, width * 3);
    }
  }

  public int getIconWidth() {
    return width * 3;
  }

  public int getIconHeight() {
    return width;
  }
}
