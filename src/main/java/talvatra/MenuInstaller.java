package talvatra;

/**
 * Adds the find items that read-only text views put at the end of their Edit menu.
 */
final class MenuInstaller {
    private MenuInstaller() {
    }

    /**
     * Adds Find and Find Next to the menu and registers them with the window's action keys.
     */
    static void install(MenuStructure2 menu, AcceleratorKey keys) {
        EditorMenuItems.addFindItems(menu, false, keys);
    }
}
