/*
 * Table action that inserts a new fixed or stretching separator into the toolbar item list, then
 * selects the new separator and scrolls to it.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class AddSeparatorAction extends TableAction<TableSelection> {
  final boolean stretching;
  final ConnectionList connections;
  final ToolbarPanel panel;

  AddSeparatorAction(ToolbarPanel panel, TableSelection selection, boolean stretching, ConnectionList connections) {
    super(selection);
    this.panel = panel;
    this.stretching = stretching;
    this.connections = connections;
  }

  /**
   * Allowed with zero or one selected row.
   */
  protected boolean isAllowed(@NotNull TableSelection sel) {
    return super.isAllowed(sel) && sel.count() < 2;
  }

  protected void perform(@NotNull TableSelection sel) {
    int index = sel.getIndex();

    ToolbarItem separator = panel.createSeparator(stretching);
    ItemList items = connections.getItems();

    // A negative index, meaning no selected row, appends the separator at the end instead.
    if (index >= 0) {
      items.add(index, separator);
    }
    else {
      items.add(separator);
    }

    // Only the new separator ends up selected.
    List selectedItems = Collections.singletonList(separator);
    TableUtils.setSelectedItems(connections.getTable(), selectedItems);
    TableUtils.scrollToItems(connections.getTable(), selectedItems);
  }
}
