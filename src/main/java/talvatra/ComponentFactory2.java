package talvatra;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The fonts of the look and feel that the program's texts use.
 */
public final class ComponentFactory2 {
    private ComponentFactory2() {
    }

    /**
     * The font of ordinary labels.
     */
    public static Font getDefaultFont() {
        Font font = UIManager.getFont("Label.font");
        return font != null ? font : new JLabel().getFont();
    }

    /**
     * Bold and two points larger than the default font, for page titles.
     */
    public static Font getTitleFont() {
        Font font = getDefaultFont();
        return font.deriveFont(Font.BOLD, font.getSize2D() + 2f);
    }

    /**
     * Two points smaller than the default font, for hints and notes.
     */
    public static Font getSmallFont() {
        Font font = getDefaultFont();
        return font.deriveFont(Math.max(1f, font.getSize2D() - 2f));
    }
}
