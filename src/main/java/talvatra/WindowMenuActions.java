package talvatra;

import java.awt.event.KeyEvent;

/**
 * The items that switch between the application's open windows.
 */
public final class WindowMenuActions {
    public static final ActionModel PREVIOUS_WINDOW = ActionModel.create("previous-window");
    public static final ActionModel NEXT_WINDOW = ActionModel.create("next-window");
    /**
     * Show or hide a window's primary and secondary panes.
     */
    public static final ActionModel TOGGLE_PRIMARY = ActionModel.create("toggle-primary-pane");
    public static final ActionModel TOGGLE_SECONDARY = ActionModel.create("toggle-secondary-pane");

    private WindowMenuActions() {
    }

    /**
     * Adds the previous and next window items to the menu and registers them with the window's
     * action keys.
     */
    public static void addItems(MenuStructure2 menu, AcceleratorKey keys) {
        menu.addAction(PREVIOUS_WINDOW);
        keys.register(PREVIOUS_WINDOW, "Previous Window", "Activate the previous window.")
                .setAccelerator(KeyEvent.VK_F6, KeyModifiers.MENU_SHORTCUT | KeyEvent.SHIFT_MASK);
        menu.addAction(NEXT_WINDOW);
        keys.register(NEXT_WINDOW, "Next Window", "Activate the next window.")
                .setAccelerator(KeyEvent.VK_F6, KeyModifiers.MENU_SHORTCUT);
    }
}
