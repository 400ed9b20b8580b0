package talvatra;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Cuts single icons out of an icon sheet, a grid of equally sized icons. A cell that lies outside
 * the sheet gives a blank icon of the cell size.
 */
final class IconFactory {
    private final ImageIcon sheet;
    private final int width;
    private final int height;
    private final int gap;

    /**
     * @param gap the space in pixels between two cells, horizontally and vertically
     */
    IconFactory(ImageIcon sheet, int width, int height, int gap) {
        this.sheet = sheet;
        this.width = width;
        this.height = height;
        this.gap = gap;
    }

    /**
     * The icon in the given row and column of the sheet, both counted from 0.
     */
    Icon getIcon(int row, int column) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        if (sheet != null && sheet.getIconWidth() > 0) {
            Graphics2D graphics = image.createGraphics();
            try {
                int x = column * (width + gap);
                int y = row * (height + gap);
                graphics.drawImage(sheet.getImage(), 0, 0, width, height, x, y, x + width, y + height, null);
            } finally {
                graphics.dispose();
            }
        }
        return new ImageIcon(image);
    }
}
