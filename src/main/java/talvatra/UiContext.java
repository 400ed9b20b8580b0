package talvatra;

import java.util.Set;

/**
 * What the stored menu and tool bar layouts are checked against: the actions each popup menu may
 * hold, and the default tool bar.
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
     * Builds the default tool bar.
     */
    interface ToolBarDefaults {
        ToolBarStructure getDefault(boolean showText);
    }
}
