/*
 * Wraps a button, added to the given parent, whose icon paints the current colour. Clicking it
 * opens the standard colour dialog seeded with that colour, and a confirmed choice replaces it.
 * The Swatch icon reads the shared color field on every paint, so setColor only needs a repaint
 * for the button to follow.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A button that shows a colour and lets the user pick another one in the colour chooser dialog.
 */
final class ColorChooser {
    private final JButton button;
    /**
     * Starts white, so the swatch has a colour to paint before any setColor call.
     */
    private Color color = Color.WHITE;

    ColorChooser(@NotNull Container parent) {
        button = ComponentFactory.addTo(new JButton(new Swatch()), parent);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Color chosen = JColorChooser.showDialog(button, "Choose Color", color);
                // The dialog returns null when it is cancelled, so the current colour is kept.
                if (chosen != null) {
                    setColor(chosen);
                }
            }
        });
    }

    JComponent getComponent() {
        return button;
    }

    Color getColor() {
        return color;
    }

    void setColor(Color color) {
        // A null colour falls back to white, so paintIcon never paints with null.
        this.color = color != null ? color : Color.WHITE;
        button.repaint();
    }

    /**
     * The icon of the button: a framed rectangle of the current colour.
     */
    private final class Swatch implements Icon {
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fillRect(x, y, getIconWidth(), getIconHeight());
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
        }

        public int getIconWidth() {
            return 32;
        }

        public int getIconHeight() {
            return 12;
        }
    }
}
