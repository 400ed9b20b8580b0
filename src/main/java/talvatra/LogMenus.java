/*
 * Builds the log window's menu bar, adding six menus in a fixed order and calling finish after the
 * last one. The main menu offers Show More, Load Properties and Export to File, each group set off
 * by a separator, followed by the shared file items. The filter menu, labelled as the View menu,
 * holds the skip-unchanged toggle and the display items. The public ActionModel constants identify
 * these actions.
 */
package talvatra;

public final class LogMenus extends LogActionSet {
  public static final ActionModel EXPORT_TO_FILE = ActionModel.create("export-to-file");
  public static final ActionModel LOAD_PROPERTIES = ActionModel.create("load-properties");
  public static final ActionModel SHOW_MORE = ActionModel.create("show-more");
  public static final ActionModel SHOW_ONLY_ACTUALLY_CHANGED = ActionModel.create("show-only-actually-changed");

  public LogMenus() {
    super();

    menuModel.addMenu(createMainMenu());
    menuModel.addMenu(createFileMenu());
    menuModel.addMenu(createFilterMenu());
    menuModel.addMenu(createEditMenu());
    menuModel.addMenu(createViewMenu());
    menuModel.addMenu(createWindowMenu());
    // finish is called only after every menu has been added.
    menuModel.finish();
  }

  private MenuStructure2 createMainMenu() {
    MenuStructure2 menu = new MenuStructure2(LogMessages.logLabel());
    addActionItem(menu, SHOW_MORE, LogMessages.showMoreLabel(), LogMessages.showMoreTooltip());
    addActionItem(menu, LOAD_PROPERTIES, LogMessages.loadPropertiesLabel(), LogMessages.loadPropertiesTooltip());
    menu.addSeparator();
    addActionItem(menu, EXPORT_TO_FILE, LogMessages.exportToFileLabel(), LogMessages.exportToFileTooltip());
    menu.addSeparator();
    MenuKeys.addFileItems(menu, accelerators);
    return menu;
  }

  private MenuStructure2 createFilterMenu() {
    MenuStructure2 menu = new MenuStructure2(MenuLabels.getView());
    addActionItem(menu, SHOW_ONLY_ACTUALLY_CHANGED, LogMessages.skipUnchangedLabel(), LogMessages.skipUnchangedTooltip());
    addDisplayItems(menu);
    return menu;
  }
}
