package talvatra;

import java.awt.event.KeyEvent;

/**
 * The standard edit items (copy and select all) that the edit menu of every tool window ends
 * with. They act on the text component that has the focus.
 */
public final class StandardEditItems {
    public static final ActionModel COPY = ActionModel.create("edit-copy");
    public static final ActionModel SELECT_ALL = ActionModel.create("edit-select-all");

    private StandardEditItems() {
    }

    public static void addTo(MenuStructure2 menu, AcceleratorKey keys) {
        menu.addAction(COPY);
        keys.register(COPY, "Copy", "Copy the selected text to the clipboard.")
                .setAccelerator(KeyEvent.VK_C, KeyModifiers.MENU_SHORTCUT);
        menu.addAction(SELECT_ALL);
        keys.register(SELECT_ALL, "Select All", "Select all items or the whole text.")
                .setAccelerator(KeyEvent.VK_A, KeyModifiers.MENU_SHORTCUT);
    }
}
