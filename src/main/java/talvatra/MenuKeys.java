package talvatra;

import java.awt.event.KeyEvent;

/**
 * The file items every tool window's first menu ends with.
 */
public final class MenuKeys {
    public static final ActionModel CLOSE = ActionModel.create("close");

    private MenuKeys() {
    }

    /**
     * Adds the Close item to the menu and registers it with the window's action keys.
     */
    public static void addFileItems(MenuStructure2 menu, AcceleratorKey keys) {
        menu.addAction(CLOSE);
        keys.register(CLOSE, "Close", "Close this window.").setAccelerator(KeyEvent.VK_W, KeyModifiers.MENU_SHORTCUT);
    }
}
