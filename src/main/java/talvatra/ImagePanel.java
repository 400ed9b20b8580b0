package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows one image at its natural size. The panel is added to its parent at once.
 */
final class ImagePanel extends JComponent {
    private final ImageIcon image;

    ImagePanel(ImageIcon image, Container parent) {
        this.image = image;
        setPreferredSize(new Dimension(image.getIconWidth(), image.getIconHeight()));
        if (parent != null) {
            parent.add(this);
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        image.paintIcon(this, g, 0, 0);
    }
}
