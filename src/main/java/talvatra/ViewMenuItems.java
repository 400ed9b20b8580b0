package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The View items of the file changes window: expanding the report and searching it.
 */
final class ViewMenuItems {
    private ViewMenuItems() {
    }

    static void addViewItems(@NotNull MenuStructure2 menu, @NotNull AcceleratorKey keys) {
        EditorMenuItems.add(menu, keys, CommandIds.EXPAND, "Expand All", "Expand all entries of the report.");
        EditorMenuItems.add(menu, keys, CommandIds.SEARCH, Labels.withEllipsis("Search"), "Search the report.");
    }
}
