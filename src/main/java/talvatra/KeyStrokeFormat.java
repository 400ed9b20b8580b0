package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Shows key strokes the way menus show them, e.g. "Ctrl+Shift+N".
 */
final class KeyStrokeFormat {
    private KeyStrokeFormat() {
    }

    /** The text of the key stroke; "" for none. */
    static String format(KeyStroke keyStroke) {
        if (keyStroke == null) {
            return "";
        }
        String modifiers = InputEvent.getModifiersExText(keyStroke.getModifiers());
        String key = keyStroke.getKeyCode() != KeyEvent.VK_UNDEFINED ? KeyEvent.getKeyText(keyStroke.getKeyCode())
                : String.valueOf(keyStroke.getKeyChar());
        return modifiers.length() > 0 ? modifiers + "+" + key : key;
    }
}
