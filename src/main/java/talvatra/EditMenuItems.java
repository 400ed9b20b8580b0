package talvatra;

import java.awt.event.KeyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The Edit, View and Go To items of the read-only report windows, registered with the window's
 * action keys.
 */
final class EditMenuItems {
    private EditMenuItems() {
    }

    /**
     * Copy and Select All; the report cannot be edited.
     */
    static void addEditItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        StandardEditItems.addTo(menu, keys);
    }

    /**
     * Find and Find Next; with replace also Replace.
     */
    static void addEditItems(@NotNull MenuStructure2 menu, boolean replace, @NotNull AcceleratorKey keys) {
        EditorMenuItems.addFindItems(menu, replace, keys);
    }

    /**
     * Wrapping long lines.
     */
    static void addRefreshItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        EditorMenuItems.addOptionItems(menu, keys);
    }

    /**
     * Go To Line.
     */
    static void addNavigationItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        EditorMenuItems.add(menu, keys, ChangeReportView.GOTO_LINE, Labels.withEllipsis("Go to Line"), "Go to a line of the file.")
                .setAccelerator(KeyEvent.VK_L, KeyModifiers.MENU_SHORTCUT);
    }
}
