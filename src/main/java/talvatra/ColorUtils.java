package talvatra;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Colour arithmetic and recolouring of icons.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Mixes two colours; a ratio of 0 gives the first colour, 1 the second.
     */
    /**
     * The label text color moved the given share toward the panel background.
     */
    public static Color dimmed(float ratio) {
        Color foreground = UIManager.getColor("Label.foreground");
        Color background = UIManager.getColor("Panel.background");
        if (foreground == null || background == null) {
            return foreground != null ? foreground : Color.GRAY;
        }
        return blend(foreground, background, ratio);
    }

    public static Color blend(Color first, Color second, double ratio) {
        double r = Math.max(0, Math.min(1, ratio));
        return new Color(
                mix(first.getRed(), second.getRed(), r),
                mix(first.getGreen(), second.getGreen(), r),
                mix(first.getBlue(), second.getBlue(), r),
                mix(first.getAlpha(), second.getAlpha(), r));
    }

    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Returns a copy of the icon whose visible pixels all have the given colour; transparency is
     * kept, so the shape stays.
     */
    public static ImageIcon tint(ImageIcon icon, Color color) {
        int width = Math.max(1, icon.getIconWidth());
        int height = Math.max(1, icon.getIconHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            g.drawImage(icon.getImage(), 0, 0, null);
            g.setComposite(AlphaComposite.SrcAtop);
            g.setColor(color);
            g.fillRect(0, 0, width, height);
        } finally {
            g.dispose();
        }
        return new ImageIcon(image);
    }

    /**
     * Draws a horizontal separator line of the given length in the current colour.
     */
    public static void drawSeparator(Graphics g, int x, int y, int length) {
        g.drawLine(x, y, x + length - 1, y);
    }

    private static int mix(int a, int b, double ratio) {
        return (int) Math.round(a + (b - a) * ratio);
    }
}
