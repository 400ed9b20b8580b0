package talvatra;

import java.awt.event.KeyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation items at the end of a text editor's edit menu.
 */
final class EditorExtraItems {
    public static final ActionModel GO_TO_LINE = ActionModel.create("edit-go-to-line");

    private EditorExtraItems() {
    }

    public static void addTo(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        EditorMenuItems.add(menu, keys, GO_TO_LINE, Labels.withEllipsis("Go to Line"), "Move the caret to a line.")
                .setAccelerator(KeyEvent.VK_L, KeyModifiers.MENU_SHORTCUT);
    }
}
