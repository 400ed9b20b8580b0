/*
 * Derives pressed and disabled icons from a button's normal icon by painting it once into an ARGB
 * image, so the three icons always have the same size and shape.
 */
package talvatra;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Gives buttons an icon with matching pressed and disabled variants.
 */
final class ButtonIcons {
    private ButtonIcons() {
    }

    /**
     * The icon as it is, darkened while pressed and faded while disabled; null removes the icons.
     */
    public static void applyIcon(Icon icon, AbstractButton button) {
        button.setIcon(icon);
        if (icon == null) {
            button.setPressedIcon(null);
            button.setDisabledIcon(null);
            return;
        }
        // Pressed keeps full opacity and is darkened; disabled is painted at 40% opacity and not
        // darkened.
        button.setPressedIcon(paint(icon, button, 1f, true));
        button.setDisabledIcon(paint(icon, button, 0.4f, false));
    }

    private static Icon paint(Icon icon, AbstractButton button, float alpha, boolean darker) {
        // BufferedImage rejects a zero width or height, so an empty icon still gets a 1x1 image.
        int width = Math.max(1, icon.getIconWidth());
        int height = Math.max(1, icon.getIconHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
            icon.paintIcon(button, graphics, 0, 0);
            if (darker) {
                // SRC_ATOP only tints pixels the icon has already painted, so transparent corners
                // stay transparent while visible pixels get 25% black over them.
                graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.25f));
                graphics.setColor(Color.BLACK);
                graphics.fillRect(0, 0, width, height);
            }
        } finally {
            // Disposed in finally so the graphics context is released even if the icon fails to
            // paint.
            graphics.dispose();
        }
        return new ImageIcon(image);
    }
}
