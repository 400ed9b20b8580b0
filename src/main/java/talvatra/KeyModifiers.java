package talvatra;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.InputEvent;

/**
 * Modifier masks for menu shortcuts: the platform's menu shortcut key (Command on macOS, Ctrl
 * elsewhere).
 */
public final class KeyModifiers {
    public static final int MENU_SHORTCUT = getPlatformModifier();
    public static final int PLATFORM_MODIFIER = MENU_SHORTCUT;

    private KeyModifiers() {
    }

    /**
     * Ctrl when no display is there to ask.
     */
    @SuppressWarnings("deprecation")
    public static int getPlatformModifier() {
        if (GraphicsEnvironment.isHeadless()) {
            return InputEvent.CTRL_MASK;
        }
        return Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    }
}
