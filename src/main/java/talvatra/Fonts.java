package talvatra;

import java.awt.Font;

import javax.swing.UIManager;

/**
 * The fonts of the look and feel for labels and input fields.
 */
final class Fonts {
    private Fonts() {
    }

    static Font getLabelFont() {
        return UIManager.getFont("Label.font");
    }

    static Font getFieldFont() {
        return UIManager.getFont("TextField.font");
    }
}
