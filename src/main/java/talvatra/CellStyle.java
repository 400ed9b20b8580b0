package talvatra;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * How a table or list cell shows its text: the font style, and a colour that replaces the
 * foreground of unselected cells (null keeps the view's colour).
 */
public final class CellStyle {
    public static final CellStyle PLAIN = new CellStyle(Font.PLAIN, null);
    public static final CellStyle BOLD = new CellStyle(Font.BOLD, null);
    /** Paths and names shown as plain text. */
    public static final CellStyle PATH = new CellStyle(Font.PLAIN, null);

    private final int fontStyle;
    private final Color foreground;

    public CellStyle(int fontStyle, Color foreground) {
        this.fontStyle = fontStyle;
        this.foreground = foreground;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public Color getForeground() {
        return foreground;
    }

    /**
     * Gives a cell component this style's font and, unless the cell is selected, its colour.
     */
    public void apply(JComponent cell, boolean selected) {
        Font font = cell.getFont();
        if (font != null && font.getStyle() != fontStyle) {
            cell.setFont(font.deriveFont(fontStyle));
        }
        if (foreground != null && !selected) {
            cell.setForeground(foreground);
        }
    }
}
