/*
 * Builds the change report window's menu model once, in the constructor. The File, Edit, View, Go
 * To and Window menus are added in that order, and then finish is called. Actions get their text,
 * description, key strokes and icons through the shared actionRegistry, and createContext passes
 * that registry and its value() into each MenuContext. createMenuBar turns the finished model into
 * a Swing menu bar for a given host, reading menu options from the supplied source on each call.
 */
package talvatra;

import javax.swing.JMenuBar;

public final class MenuBuilder2 {
    /**
     * Static action id "file-compare", shared by every instance and placed first in the File menu.
     */
    public static final ActionModel compareAction = ActionModel.create("file-compare");
    /**
     * addAction registers each of its actions here, and the menu helper classes receive this same
     * registry.
     */
    private final AcceleratorKey actionRegistry = new AcceleratorKey();
    private final MenuModel menuFactory = new MenuModel();

    public MenuBuilder2() {
        this.menuFactory.addMenu(createFileMenu());
        this.menuFactory.addMenu(createEditMenu());
        this.menuFactory.addMenu(createViewMenu());
        this.menuFactory.addMenu(createNavigationMenu());
        this.menuFactory.addMenu(createWindowMenu());
        this.menuFactory.finish();
    }

    public final AcceleratorKey getActions() {
        return this.actionRegistry;
    }

    public final MenuContext createContext(final Accelerator accelerator) {
        return new MenuContext(accelerator, this.menuFactory, this.actionRegistry, this.actionRegistry.value());
    }

    public final JMenuBar createMenuBar(final TaskSource menuHost, final MenuOptionsSource menuWindow) {
        return this.menuFactory.buildMenuBar(menuHost, menuWindow.getMenuOptions());
    }

    private MenuStructure2 createFileMenu() {
        final MenuStructure2 menuStructure2 = new MenuStructure2(MenuLabels.getFile());
        this.addAction(menuStructure2, MenuBuilder2.compareAction, "Compare", "Compare the selected file.").withIcon(Icons.getSymbol48(), "Compare");
        menuStructure2.addSeparator();
        MenuKeys.addFileItems(menuStructure2, this.actionRegistry);
        return menuStructure2;
    }

    private MenuStructure2 createEditMenu() {
        final MenuStructure2 menuStructure2 = new MenuStructure2(MenuLabels.getEdit());
        EditMenuItems.addEditItems(menuStructure2, this.actionRegistry);
        menuStructure2.addSeparator();
        EditMenuItems.addEditItems(menuStructure2, false, this.actionRegistry);
        menuStructure2.addSeparator();
        SelectionMenuItems.addSelectionItems(menuStructure2, this.actionRegistry);
        return menuStructure2;
    }

    private MenuStructure2 createViewMenu() {
        final MenuStructure2 menuStructure2 = new MenuStructure2(MenuLabels.getView());
        // The View menu's Refresh item and the Go To menu's previous and next diff items use
        // ChangeReportView's action ids rather than ids declared in this class.
        this.addAction(menuStructure2, ChangeReportView.REFRESH, "Refresh", "Refresh the file changes and rebuild the report.").setAccelerator(82, KeyModifiers.PLATFORM_MODIFIER).withIcon(Icons.getRefresh(), "Refresh");
        ViewMenuItems.addViewItems(menuStructure2, this.actionRegistry);
        menuStructure2.addSeparator();
        EditMenuItems.addRefreshItems(menuStructure2, this.actionRegistry);
        return menuStructure2;
    }

    private MenuStructure2 createNavigationMenu() {
        final MenuStructure2 menuStructure2 = new MenuStructure2(MenuLabels.getGoTo());
        this.addAction(menuStructure2, ChangeReportView.GOTO_PREVIOUS_DIFF, NavigationLabels.getPreviousLabel(), NavigationLabels.getPreviousDescription()).setAccelerator(38, KeyModifiers.getPlatformModifier()).withIcon(NavigationIcons.getPreviousIcon(), NavigationLabels.getPreviousShortcut());
        this.addAction(menuStructure2, ChangeReportView.GOTO_NEXT_DIFF, NavigationLabels.getNextName(), NavigationLabels.getNextDescription()).setAccelerator(40, KeyModifiers.getPlatformModifier()).withIcon(NavigationIcons.getNextIcon(), NavigationLabels.getNextLabel());
        menuStructure2.addSeparator();
        EditMenuItems.addNavigationItems(menuStructure2, this.actionRegistry);
        return menuStructure2;
    }

    private MenuStructure2 createWindowMenu() {
        final MenuStructure2 menuStructure2 = new MenuStructure2(MenuLabels.getWindow());
        WindowMenuActions.addItems(menuStructure2, this.actionRegistry);
        menuStructure2.addSeparator();
        menuStructure2.addCustomItem("windows");
        return menuStructure2;
    }

    /**
     * Adds the action to the menu first, then registers its text and description, and returns the
     * builder so callers can chain setAccelerator and withIcon. Null arguments throw
     * IllegalArgumentException. A null builder throws IllegalStateException after the menu already
     * holds the action.
     */
    private MenuItemBuilder addAction(final MenuStructure2 menuStructure2, final ActionModel actionModel, final String text, final String s) {
        if (menuStructure2 == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (actionModel == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (text == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (s == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        menuStructure2.addAction(actionModel);
        final MenuItemBuilder item = this.actionRegistry.register(actionModel, text, s);
        if (item == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return item;
    }
}
