package talvatra;

import java.util.Set;

/**
 * What the stored menu and tool bar layouts are checked against: the actions each popup menu may
 * hold, the window's menus, the default popup menus and the default tool bar.
 */
public interface UiContext {
    /**
     * @return the ActionModels the directory popup menu may hold
     */
    Set getDirectoryMenuOptions();

    Set getChangeSetMenuOptions();

    Set getFileMenuOptions();

    ToolBarDefaults getToolBarOptions();

    /**
     * The window's menus: the menu bar is built from them, and the context menu editor offers
     * their actions.
     */
    MenuModel getMenuStructure();

    /**
     * Builds the default directory popup menu, used when none is stored.
     */
    MenuStructure2 createDirectoryPopupMenu();

    MenuStructure2 createChangeSetPopupMenu();

    MenuStructure2 createFilePopupMenu();

    /**
     * Builds the default tool bar.
     */
    interface ToolBarDefaults {
        ToolBarStructure getDefault(boolean showText);
    }
}
