/*
 * Delete action for the property table. Entries with no original value are dropped from the list,
 * while entries that were loaded only get a null value, so they stay listed as deleted.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class PropertyRemoveAction extends TableAction<Selection3> {

  public PropertyRemoveAction(TableController controller) {
    super(controller.getSelection(), controller);
  }

  @Override
  protected void perform(@NotNull Selection3 selection) {
    int rowIndex = selection.getRow();

    Set delete = new HashSet();

    for (Object o : selection.getSelectedItems()) {
      PropertyEntry e = (PropertyEntry) o;

      if (e.getOriginalValue() == null) {
        delete.add(e);
      } else {
        // Only flag the property as deleted
        e.setValue(null, false);
      }
    }

    ItemOwner valueHolder = (ItemOwner) getController().getValueHolder();
    final ItemList list = valueHolder.getItems();

    if (delete.size() > 0)
      list.removeAll(delete);
    else
      list.fireChanged();

    // Restores the row index captured before the list changed, so the cursor stays at the same
    // position after removal.
    selection.setRow(rowIndex);
  }
}
