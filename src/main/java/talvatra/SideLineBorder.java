/*
 * Paints a one-pixel line along each enabled side of a component and reserves exactly that pixel
 * in the insets, so layout and painting agree on the space. A null color falls back to the
 * component's foreground each time it paints.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one-pixel line on the chosen sides of a component: top, left, bottom, right.
 */
final class SideLineBorder extends AbstractBorder {
    private final Color color;
    private final boolean top;
    private final boolean left;
    private final boolean bottom;
    private final boolean right;

    SideLineBorder(Color color, boolean top, boolean left, boolean bottom, boolean right) {
        this.color = color;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(color != null ? color : c.getForeground());
        if (top) {
            g.drawLine(x, y, x + width - 1, y);
        }
        if (left) {
            g.drawLine(x, y, x, y + height - 1);
        }
        if (bottom) {
            // The far edge sits at y + height - 1 because the area covers height pixels from y;
            // with y 0 and height 10 the bottom line is drawn at row 9.
            g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        }
        if (right) {
            g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        }
        // Restores the previous color so later painting with the shared Graphics keeps its own
        // color.
        g.setColor(old);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(top ? 1 : 0, left ? 1 : 0, bottom ? 1 : 0, right ? 1 : 0);
        return insets;
    }
}
