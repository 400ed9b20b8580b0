package talvatra;

import java.util.Set;

/**
 * What the stored menu and tool bar layouts are checked against: the actions each popup menu may
 * hold, the default popup menus and the default tool bar.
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
