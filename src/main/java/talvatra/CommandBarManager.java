package talvatra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.jetbrains.annotations.NotNull;

/**
 * The menu bar, tool bars and context menus of the project window. The window's commands are
 * registered here by action; the user's tool bar and context menus (uiSettings.xml) are built
 * from them, and the purchase command of an unlicensed edition is added.
 */
final class CommandBarManager implements ToolBarContainer, TaskSource {
    private final Dispatcher dispatcher;
    private final UiSettings uiSettings;
    private final Task purchaseAction;
    private final Map<ActionModel, Task> actions = new LinkedHashMap<ActionModel, Task>();
    private final List<ActionModel> toolBarActions = new ArrayList<ActionModel>();
    private final List<JToolBar> toolBars = new ArrayList<JToolBar>();
    private final List<JToolBar> projectToolBars = new ArrayList<JToolBar>();
    private final List<ActionModel> panels = new ArrayList<ActionModel>();
    private final List<MenuFiller> menuFillers = new ArrayList<MenuFiller>();
    /**
     * The commands of the Help menu.
     */
    private final List<ActionModel> helpItems = Arrays.asList(CommandMenu.HELP_TOPICS, CommandMenu.ABOUT,
            CommandMenu.REGISTER, CommandMenu.ABORT_EVALUATION);
    private boolean initialized;

    CommandBarManager(Dispatcher dispatcher, UiSettings uiSettings, Task purchaseAction) {
        this.dispatcher = dispatcher;
        this.uiSettings = uiSettings;
        this.purchaseAction = purchaseAction;
    }

    /**
     * Where the window's commands are registered.
     */
    public Map<ActionModel, Task> getActions() {
        return actions;
    }

    public Task taskFor(ActionModel action) {
        return actions.get(action);
    }

    /**
     * Adds the action to the tool bar, after those of the user's tool bar.
     */
    public void register(ActionModel action) {
        if (!toolBarActions.contains(action)) {
            toolBarActions.add(action);
        }
    }

    /**
     * Gives the registered commands their key strokes from the key map, and fills the project
     * tool bars now that the commands are registered.
     */
    public void init() {
        Accelerator keys = dispatcher.getKeyMap();
        for (Map.Entry<ActionModel, Task> entry : actions.entrySet()) {
            entry.getValue().putValue(Task.ACCELERATOR_KEY, keys != null ? keys.get(entry.getKey()) : null);
        }
        initialized = true;
        for (JToolBar toolBar : projectToolBars) {
            fill(toolBar);
        }
        // The menu bar runs the key strokes of the items its menus hold, so they are filled now.
        for (MenuFiller filler : menuFillers) {
            filler.fill();
        }
    }

    /**
     * The project tool bar gets the commands of the user's tool bar, the registered tool bar
     * commands and the purchase command; it is filled once the commands are registered.
     */
    public void attach(JToolBar toolBar) {
        toolBars.add(toolBar);
        projectToolBars.add(toolBar);
        if (initialized) {
            fill(toolBar);
        }
    }

    private void fill(JToolBar toolBar) {
        toolBar.removeAll();
        uiSettings.getToolBar().accept(new ToolBarFiller(this, toolBar));
        for (ActionModel action : toolBarActions) {
            addButton(toolBar, action);
        }
        if (purchaseAction != null) {
            toolBar.addSeparator();
            toolBar.add(new JButton(purchaseAction));
        }
    }

    void addButton(JToolBar toolBar, ActionModel action) {
        Task task = actions.get(action);
        if (task != null) {
            toolBar.add(new JButton(task));
        }
    }

    public void attachSecondary(JToolBar toolBar) {
        toolBars.add(toolBar);
    }

    public void add(ToolBarItem item, Placement placement) {
        toolBars.add(item.getToolBar());
    }

    public ToolBarContainer getPanel() {
        return this;
    }

    /**
     * The container the output panel puts its tool bar into.
     */
    public ToolBarContainer getProjectPanel() {
        return this;
    }

    /**
     * The output panel is listed in the Window menu, under the command registered for its key.
     */
    public void attachOutput(OutputPanelController output) {
        panels.add(CommandMenu.OUTPUT);
    }

    /**
     * The changes view is listed in the Window menu.
     */
    public void attachPanel(ChangesViewPanel changes) {
        panels.add(CommandMenu.CHANGES);
    }

    /**
     * The transactions panel is listed in the Window menu.
     */
    public void attachTable(TransactionManager transactions) {
        panels.add(CommandMenu.TRANSACTIONS);
    }

    /**
     * The context menu of the directory tree, from the user's directory menu.
     */
    public JPopupMenu attachTree(TreeTable tree) {
        return uiSettings.getDirectoryPopupMenu().buildPopupMenu(this, null);
    }

    /**
     * The context menu of the file table, from the user's file menu.
     */
    public JPopupMenu getStatusToolBar() {
        return uiSettings.getFilePopupMenu().buildPopupMenu(this, null);
    }

    /**
     * The menu bar: the project commands, the panels, and the help commands with, unlicensed, the
     * purchase command. The menus are filled when they open, as the commands are registered after the bar is built.
     */
    @NotNull
    public JMenuBar createMenuBar(MainFrame frame, UiContext defaults) {
        JMenuBar bar = new JMenuBar();
        JMenu project = new JMenu("Project");
        menuFillers.add(new MenuFiller(this, project, null));
        bar.add(project);
        JMenu window = new JMenu("Window");
        menuFillers.add(new MenuFiller(this, window, panels));
        bar.add(window);
        JMenu help = new JMenu("Help");
        menuFillers.add(new MenuFiller(this, help, helpItems));
        bar.add(help);
        for (MenuFiller filler : menuFillers) {
            filler.menu.addMenuListener(filler);
            if (initialized) {
                filler.fill();
            }
        }
        return bar;
    }

    public void dispose() {
        for (JToolBar toolBar : toolBars) {
            toolBar.removeAll();
        }
        toolBars.clear();
    }

    /**
     * Fills a menu of the menu bar with the current commands once they are registered, and again
     * when it opens.
     */
    private static final class MenuFiller implements MenuListener {
        private final CommandBarManager owner;
        private final JMenu menu;
        /**
         * The commands of this menu; null for the Project menu, which gets all the others.
         */
        private final List<ActionModel> section;

        MenuFiller(CommandBarManager owner, JMenu menu, List<ActionModel> section) {
            this.owner = owner;
            this.menu = menu;
            this.section = section;
        }

        public void menuSelected(MenuEvent e) {
            fill();
        }

        void fill() {
            menu.removeAll();
            for (Map.Entry<ActionModel, Task> entry : owner.actions.entrySet()) {
                boolean listed = section != null ? section.contains(entry.getKey())
                        : !owner.panels.contains(entry.getKey()) && !owner.helpItems.contains(entry.getKey());
                if (listed) {
                    menu.add(new JMenuItem(entry.getValue()));
                }
            }
            if (section == owner.helpItems && owner.purchaseAction != null) {
                menu.add(new JMenuItem(owner.purchaseAction));
            }
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuCanceled(MenuEvent e) {
        }
    }

    /**
     * Adds a button for each action of the user's tool bar, and its separators.
     */
    private static final class ToolBarFiller extends MenuItemVisitor {
        private final CommandBarManager owner;
        private final JToolBar toolBar;

        ToolBarFiller(CommandBarManager owner, JToolBar toolBar) {
            this.owner = owner;
            this.toolBar = toolBar;
        }

        protected void visitSeparator() {
            toolBar.addSeparator();
        }

        protected void visitAction(@NotNull ActionModel action) {
            owner.addButton(toolBar, action);
        }
    }
}
