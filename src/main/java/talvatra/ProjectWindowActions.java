package talvatra;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The actions of the project window: their titles and default keys for the key editor, the
 * actions its context menus and tool bar may hold, and the default menus and tool bar. The ids
 * are those the project window's commands are registered under.
 */
final class ProjectWindowActions implements WindowActions, UiContext {
    static final ActionModel REFRESH = ActionModel.create("refresh");
    static final ActionModel CLOSE_PROJECT = ActionModel.create("close-project");
    static final ActionModel OUTPUT = ActionModel.create("output");
    static final ActionModel TRANSACTIONS = ActionModel.create("transactions");
    static final ActionModel CHANGES = ActionModel.create("changes");

    private final AcceleratorKey keys = new AcceleratorKey();
    private final Set<ActionModel> selectionActions;

    ProjectWindowActions() {
        keys.register(REFRESH, "Refresh", "Refresh the project's files.").withIcon(Icons.getRefresh(), "Refresh");
        keys.register(CLOSE_PROJECT, "Close Project", "Close the project shown in this window.");
        keys.register(OUTPUT, "Output", "Show the output panel.");
        keys.register(TRANSACTIONS, "Transactions", "Show the transactions panel.");
        keys.register(CHANGES, "Changes", "Show the changes panel.");

        // The context menus work on the selected files and directories; the panel and window
        // commands live in the menu bar only.
        Set<ActionModel> actions = new LinkedHashSet<ActionModel>();
        actions.add(REFRESH);
        selectionActions = Collections.unmodifiableSet(actions);
    }

    public AcceleratorKey key() {
        return keys;
    }

    public Set getDirectoryMenuOptions() {
        return selectionActions;
    }

    public Set getChangeSetMenuOptions() {
        return selectionActions;
    }

    public Set getFileMenuOptions() {
        return selectionActions;
    }

    public ToolBarDefaults getToolBarOptions() {
        return new DefaultToolBar();
    }

    public MenuStructure2 createDirectoryPopupMenu() {
        return createPopupMenu("Directory");
    }

    public MenuStructure2 createChangeSetPopupMenu() {
        return createPopupMenu("Change Set");
    }

    public MenuStructure2 createFilePopupMenu() {
        return createPopupMenu("File");
    }

    private MenuStructure2 createPopupMenu(String name) {
        MenuStructure2 menu = new MenuStructure2(name);
        for (ActionModel action : selectionActions) {
            menu.addAction(action);
        }
        return menu;
    }

    /**
     * The tool bar a new user starts with: Refresh.
     */
    private static final class DefaultToolBar implements ToolBarDefaults {
        public ToolBarStructure getDefault(boolean showText) {
            ToolBarStructure toolBar = new ToolBarStructure();
            toolBar.addAction(REFRESH);
            toolBar.setShowText(showText);
            return toolBar;
        }
    }
}
