package talvatra;

/**
 * The standard menus of the annotate window, each registered with the window's action keys:
 * File, Edit, Go To and Help.
 */
final class RevisionMenuGroups {
    private RevisionMenuGroups() {
    }

    /**
     * The File menu: Close.
     */
    static MenuStructure2 fileChangesGroup(AcceleratorKey keys) {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getFile());
        MenuKeys.addFileItems(menu, keys);
        return menu;
    }

    /**
     * The Edit menu: Copy and Select All.
     */
    static MenuStructure2 revisionChangesGroup(AcceleratorKey keys) {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getEdit());
        StandardEditItems.addTo(menu, keys);
        return menu;
    }

    /**
     * The Go To menu: Go to Line.
     */
    static MenuStructure2 stepGroup(AcceleratorKey keys) {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getGoTo());
        EditorExtraItems.addTo(menu, keys);
        return menu;
    }

    /**
     * The Help menu; its items are the window's custom "help" items.
     */
    static MenuStructure2 lineGroup(AcceleratorKey keys) {
        MenuStructure2 menu = new MenuStructure2(MenuLabels.getHelp());
        menu.addCustomItem("help");
        return menu;
    }
}
