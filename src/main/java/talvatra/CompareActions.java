/*
 * Defines the compare window's three action ids and builds its menu model and accelerator registry
 * once, in the constructor. Each menu builder adds actions to a MenuStructure2 and registers their
 * text, description and shortcut through addActionItem, so keys and menuModel describe the same
 * actions. createHandler and createMenuBar pass that one keys instance and menu model on to the
 * editor support and the menu bar built from them.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

public final class CompareActions {
  /**
   * Action ids that CompareToolbarHandler binds to handlers and that the toolbar and popup
   * builders refer to.
   */
  public static final ActionModel SHOW_CHANGES = ActionModel.create("show-changes");
  public static final ActionModel FILTER_FILES = ActionModel.create("filter-files");

  public static final ActionModel VIEW_RECURSIVELY = ActionModel.create("view-recursively");

  private final AcceleratorKey keys;
  private final MenuModel menuModel;

  /**
   * Menus are added in bar order: changes, edit, view, window. finish() is called only after all
   * of them are added.
   */
  public CompareActions() {
    keys = new AcceleratorKey();
    menuModel = new MenuModel();

    menuModel.addMenu(createChangesMenu());
    menuModel.addMenu(createFilterMenu());
    menuModel.addMenu(createViewMenu());
    menuModel.addMenu(createWindowMenu());

    menuModel.finish();
  }

  public AcceleratorKey getKeys() {
    return keys;
  }

  public EditorActionSupport createHandler(Accelerator accelerator) {
    return new EditorActionSupport(accelerator, menuModel, keys, keys.value());
  }

  public JMenuBar createMenuBar(TaskSource menuHost, MenuFactory menuFactory) {
    return menuModel.buildMenuBar(menuHost, menuFactory.getMenuSettings());
  }

  private MenuStructure2 createChangesMenu() {
    MenuStructure2 changesMenu = new MenuStructure2(CompareStrings.getCompareLabel());

    // Passes null for one accelerator slot and Ctrl+M for the other, and gives the icon its own
    // short label.
    addActionItem(changesMenu, SHOW_CHANGES, CompareStrings.getShowChangesLabel(),
                  CompareStrings.getChangesDescription())
      .setAccelerators(null, KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK))
      .withIcon(Icons.getSymbol48(), CompareStrings.getChangesLabel());

    changesMenu.addSeparator();

    MenuKeys.addFileItems(changesMenu, keys);

    return changesMenu;
  }

  /**
   * Builds the Edit menu: the file filter item, a separator, then the standard edit items.
   */
  private MenuStructure2 createFilterMenu() {
    MenuStructure2 editMenu = new MenuStructure2(MenuLabels.getEdit());

    // Text and description here are literal strings, while the other menus take theirs from
    // CompareStrings.
    addActionItem(editMenu, FILTER_FILES, "File Filter",
                  "Filter the displayed files by the specified file pattern.")
      .setAccelerator(KeyEvent.VK_F, KeyModifiers.MENU_SHORTCUT);

    editMenu.addSeparator();

    StandardEditItems.addTo(editMenu, keys);

    return editMenu;
  }

  private MenuStructure2 createViewMenu() {
    MenuStructure2 viewMenu = new MenuStructure2(MenuLabels.getView());

    addActionItem(viewMenu, VIEW_RECURSIVELY, CompareStrings.getSubdirectoriesLabel(),
                  CompareStrings.getSubdirectoriesDescription())
      .setAccelerator(KeyEvent.VK_0, KeyModifiers.MENU_SHORTCUT)
      .withIcon(Icons.getSmallViewRecursive());

    return viewMenu;
  }

  private MenuStructure2 createWindowMenu() {
    MenuStructure2 windowMenu = new MenuStructure2(MenuLabels.getWindow());

    WindowMenuActions.addItems(windowMenu, keys);

    windowMenu.addSeparator();
    windowMenu.addCustomItem("windows");

    return windowMenu;
  }

  /**
   * Adds the action to the menu first, then registers its text and description with keys. Returns
   * the builder so callers can chain an accelerator and an icon.
   */
  @NotNull
  private MenuItemBuilder addActionItem(@NotNull MenuStructure2 menuStructure, @NotNull ActionModel action, @NotNull String text, @NotNull String description) {
    menuStructure.addAction(action);
    MenuItemBuilder binding = keys.register(action, text, description);
    return binding;
  }
}
