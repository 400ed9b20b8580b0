/*
 * Builds the menus of text editor windows. Each item is added to the menu as an action model and
 * registered with the window's action keys, and that registration returns a builder for the item's
 * accelerator. The action models are shared constants, so the editor and the other menu builders
 * refer to the same actions. Items appear in the order the calls are made on a menu.
 */
package talvatra;

import java.awt.event.KeyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The items of a text editor window's menus: editing, finding, the encoding list and the view
 * options. Each item is added to the menu and registered with the window's action keys; the
 * editor supplies the tasks (see FileEditorPanel.taskFor).
 */
final class EditorMenuItems {
    public static final ActionModel UNDO = ActionModel.create(MenuIds.UNDO);
    public static final ActionModel REDO = ActionModel.create(MenuIds.REDO);
    public static final ActionModel CUT = ActionModel.create("edit-cut");
    /**
     * Taken from StandardEditItems rather than created here, so both menus use one action for Copy
     * and one for Select All.
     */
    public static final ActionModel COPY = StandardEditItems.COPY;
    public static final ActionModel PASTE = ActionModel.create("edit-paste");
    public static final ActionModel SELECT_ALL = StandardEditItems.SELECT_ALL;
    public static final ActionModel FIND = ActionModel.create("edit-find");
    public static final ActionModel FIND_NEXT = ActionModel.create("edit-find-next");
    public static final ActionModel REPLACE = ActionModel.create("edit-replace");
    public static final ActionModel WRAP_LINES = ActionModel.create("view-wrap-lines");

    private EditorMenuItems() {
    }

    /**
     * The order is Undo and Redo, a separator, Cut, Copy and Paste, another separator, then Select
     * All; each uses the menu shortcut modifier with its usual letter.
     */
    public static void addEditItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        add(menu, keys, UNDO, "Undo", "Undo the last change.").setAccelerator(KeyEvent.VK_Z, KeyModifiers.MENU_SHORTCUT);
        add(menu, keys, REDO, "Redo", "Redo the last undone change.").setAccelerator(KeyEvent.VK_Y, KeyModifiers.MENU_SHORTCUT);
        menu.addSeparator();
        add(menu, keys, CUT, "Cut", "Move the selected text to the clipboard.").setAccelerator(KeyEvent.VK_X, KeyModifiers.MENU_SHORTCUT);
        add(menu, keys, COPY, "Copy", "Copy the selected text to the clipboard.").setAccelerator(KeyEvent.VK_C, KeyModifiers.MENU_SHORTCUT);
        add(menu, keys, PASTE, "Paste", "Insert the text of the clipboard.").setAccelerator(KeyEvent.VK_V, KeyModifiers.MENU_SHORTCUT);
        menu.addSeparator();
        add(menu, keys, SELECT_ALL, "Select All", "Select the whole text.").setAccelerator(KeyEvent.VK_A, KeyModifiers.MENU_SHORTCUT);
    }

    /**
     * The find items; with replace also the item that replaces found text.
     */
    public static void addFindItems(@NotNull MenuStructure2 menu, boolean replace, @NotNull AcceleratorKey keys) {
        add(menu, keys, FIND, Labels.withEllipsis("Find"), "Find a text.").setAccelerator(KeyEvent.VK_F, KeyModifiers.MENU_SHORTCUT);
        // Modifier 0 means plain F3 with no modifier key.
        add(menu, keys, FIND_NEXT, "Find Next", "Find the next occurrence of the text.").setAccelerator(KeyEvent.VK_F3, 0);
        if (replace) {
            add(menu, keys, REPLACE, Labels.withEllipsis("Replace"), "Replace occurrences of a text.").setAccelerator(KeyEvent.VK_R, KeyModifiers.MENU_SHORTCUT);
        }
    }

    /**
     * The encodings to write the file with; the window fills the list.
     */
    public static void addEncodingItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        // Adds a placeholder rather than an action, so nothing is registered with the keys and no
        // accelerator is set.
        menu.addCustomItem(MenuIds.ENCODING_ITEM);
    }

    public static void addOptionItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        // No accelerator is set for this item.
        add(menu, keys, WRAP_LINES, "Wrap Lines", "Wrap lines that are wider than the window.");
    }

    /**
     * Shared by the other menu builders of the package. Adds the action to the menu first, then
     * registers its title and description, and returns the builder so that callers can chain
     * setAccelerator.
     */
    static MenuItemBuilder add(MenuStructure2 menu, AcceleratorKey keys, ActionModel action, String title, String description) {
        menu.addAction(action);
        return keys.register(action, title, description);
    }
}
