package talvatra;

import java.util.ArrayList;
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
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jetbrains.annotations.NotNull;

/**
 * The menu bar, tool bars and context menus of the project window. The window's commands are
 * registered here by action; the user's tool bar and context menus (uiSettings.xml) are built
 * from them, and the purchase command of an unlicensed edition is added.
 */
final class CommandBarManager implements ToolBarContainer, TaskSource, MenuCallback {
    private final Dispatcher dispatcher;
    private final UiSettings uiSettings;
    private final Task purchaseAction;
    private final Map<ActionModel, Task> actions = new LinkedHashMap<ActionModel, Task>();
    private final List<ActionModel> toolBarActions = new ArrayList<ActionModel>();
    private final List<JToolBar> toolBars = new ArrayList<JToolBar>();
    private final List<JToolBar> projectToolBars = new ArrayList<JToolBar>();
    private final List<ActionModel> panels = new ArrayList<ActionModel>();
    private final List<MenuFiller> menuFillers = new ArrayList<MenuFiller>();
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
        // The buttons show their text or not, as the user's tool bar says.
        uiSettings.getToolBar().fill(toolBar, this);
        for (ActionModel action : toolBarActions) {
            addButton(toolBar, action);
        }
        if (purchaseAction != null) {
            toolBar.addSeparator();
            toolBar.add(new JButton(purchaseAction));
        }
        toolBar.revalidate();
        toolBar.repaint();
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
     * The output panel is listed in the Window menu, under the command registered for its key;
     * its tree is switched on with a context menu that clears the finished operations.
     */
    public void attachOutput(OutputPanelController output) {
        panels.add(CommandMenu.OUTPUT);
        JPopupMenu menu = new JPopupMenu();
        menu.add(LabelledComponent.createItem(output.getSelection()));
        output.attachPopupMenu(menu);
        output.enableTree();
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
        return createPopupMenu(true);
    }

    /**
     * The context menu of the file table, from the user's file menu.
     */
    public JPopupMenu getStatusToolBar() {
        return createPopupMenu(false);
    }

    /**
     * A context menu that is filled when it opens, so it shows the user's menu as last configured.
     */
    private JPopupMenu createPopupMenu(boolean directories) {
        JMenu menu = new JMenu();
        menu.getPopupMenu().addPopupMenuListener(new PopupFiller(this, menu, directories));
        return menu.getPopupMenu();
    }

    /**
     * The menu bar: the window's menus, with the panels in the Window menu and, unlicensed, the
     * purchase command in the Help menu. The menus are filled when they open, as the commands are
     * registered after the bar is built.
     */
    @NotNull
    public JMenuBar createMenuBar(MainFrame frame, UiContext defaults) {
        JMenuBar bar = new JMenuBar();
        for (Object node : defaults.getMenuStructure().getNodes()) {
            MenuStructure2 structure = (MenuStructure2) node;
            JMenu menu = new JMenu(structure.getName());
            menuFillers.add(new MenuFiller(this, menu, structure));
            bar.add(menu);
        }
        for (MenuFiller filler : menuFillers) {
            filler.menu.addMenuListener(filler);
            if (initialized) {
                filler.fill();
            }
        }
        return bar;
    }

    /**
     * Lists the window's panels, or the purchase command where there is one.
     */
    public void onItem(String id, JMenu parent) {
        if (ProjectWindowActions.PANELS.equals(id)) {
            for (ActionModel panel : panels) {
                parent.add(LabelledComponent.createItem(actions.get(panel)));
            }
        } else if (ProjectWindowActions.PURCHASE.equals(id) && purchaseAction != null) {
            parent.add(new JMenuItem(purchaseAction));
        }
    }

    public void dispose() {
        for (JToolBar toolBar : toolBars) {
            toolBar.removeAll();
        }
        toolBars.clear();
    }

    /**
     * Fills a menu of the menu bar with the current commands once they are registered, and again
     * when it opens; a menu none of whose commands this edition offers is hidden.
     */
    private static final class MenuFiller implements MenuListener {
        private final CommandBarManager owner;
        private final JMenu menu;
        private final MenuStructure2 structure;

        MenuFiller(CommandBarManager owner, JMenu menu, MenuStructure2 structure) {
            this.owner = owner;
            this.menu = menu;
            this.structure = structure;
        }

        public void menuSelected(MenuEvent e) {
            fill();
        }

        void fill() {
            menu.removeAll();
            ComponentBatch batch = ComponentBatch.create();
            structure.accept(new MenuBuilder(structure, menu, owner, false, batch, owner));
            batch.apply();
            menu.setVisible(menu.getItemCount() > 0);
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuCanceled(MenuEvent e) {
        }
    }

    /**
     * Fills a context menu from the user's directory or file menu as it opens, with the commands
     * shown in context menus.
     */
    private static final class PopupFiller implements PopupMenuListener {
        private final CommandBarManager owner;
        private final JMenu menu;
        private final boolean directories;

        PopupFiller(CommandBarManager owner, JMenu menu, boolean directories) {
            this.owner = owner;
            this.menu = menu;
            this.directories = directories;
        }

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            MenuStructure2 structure = directories ? owner.uiSettings.getDirectoryPopupMenu() : owner.uiSettings.getFilePopupMenu();
            menu.removeAll();
            ComponentBatch batch = ComponentBatch.create();
            structure.accept(new MenuBuilder(structure, menu, owner, true, batch, owner));
            batch.apply();
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    }
}
