/*
 * Builds a fresh context menu on each request: cut, then copy, paste and select all, then delete,
 * with separators between the groups, all acting on the owner's textField.
 */
package talvatra;

import javax.swing.JPopupMenu;

class SearchContextMenuFactory implements Editable {
  final SearchField owner;

  SearchContextMenuFactory(SearchField owner) {
    this.owner = owner;
  }

  public JPopupMenu getContextMenu() {
    final PopupMenuBuilder builder = new PopupMenuBuilder("context", false);
    builder.add(MenuItems.cut(owner.textField));
    builder.addSeparator();
    builder.add(MenuItems.copy(owner.textField));
    builder.add(MenuItems.paste(owner.textField));
    builder.add(MenuItems.selectAll(owner.textField));
    builder.addSeparator();
    builder.add(MenuItems.delete(owner.textField));
    return builder.build().getPopupMenu();
  }
}
