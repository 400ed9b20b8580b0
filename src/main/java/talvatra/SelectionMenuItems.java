package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The items that work on the report's selected files: editing, opening and showing them.
 */
final class SelectionMenuItems {
    private SelectionMenuItems() {
    }

    static void addSelectionItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        EditorMenuItems.add(menu, keys, CommandIds.EDIT, Labels.withEllipsis("Edit"), "Edit the selected file.");
        EditorMenuItems.add(menu, keys, CommandIds.OPEN, Labels.withEllipsis("Open"), "Open the selected file.");
        EditorMenuItems.add(menu, keys, CommandIds.SHOW, "Show in File Manager", "Show the selected file in the file manager.");
    }
}
