/*
 * Base for popup buttons that show branch view options. The constructor sets the description, has
 * the subclass fill a fresh popup menu once, and keeps that menu for getPopupMenu.
 */
package talvatra;

import javax.swing.JPopupMenu;

/**
 * Base class for Branch View options buttons.
 */
abstract class BranchViewOptionsButtonBase extends PopupButtonAction {
  private final JPopupMenu popupMenu;

  public BranchViewOptionsButtonBase() {
    setDescription("Show branch view options.");

    final PopupMenuBuilder menu = new PopupMenuBuilder("", false);
    // populateMenu runs inside this constructor, before any subclass constructor body.
    populateMenu(menu);
    popupMenu = menu.getMenu().getPopupMenu();
  }

  protected abstract void populateMenu(PopupMenuBuilder menu);

  @Override
  protected JPopupMenu getPopupMenu() {
    return popupMenu;
  }
}
