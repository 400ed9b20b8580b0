package talvatra;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Borders of the docked frames of the project window.
 */
final class FrameBorders {
    /**
     * A one-pixel line in the colour of the look and feel's separators.
     */
    public static final Border DEFAULT = BorderFactory.createLineBorder(
            UIManager.getColor("Separator.foreground") != null ? UIManager.getColor("Separator.foreground")
                                                               : UIManager.getColor("controlShadow"));

    private FrameBorders() {
    }
}
