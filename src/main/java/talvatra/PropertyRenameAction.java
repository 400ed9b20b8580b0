/*
 * Edit action for a property row that runs the base edit and then reconciles a rename with the
 * entry's original value.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PropertyRenameAction extends TableSelectAction {

  public PropertyRenameAction(TableController controller) {
    super(controller.getSelection(), controller);
  }

  @Override
  protected void perform(@NotNull Selection3 selection) {
    final PropertyEntry entry = (PropertyEntry) Assert.notNull(selection.getSelectedItem());

    final String oldName = entry.getName();

    if (!edit(selection))
      return;

    PropertyTabPanel valueHolder = (PropertyTabPanel) getController().getValueHolder();
    final ItemList list = valueHolder.getItems();

    // Renaming an entry that has an original value splits it. A new entry keeps the old name and
    // the original value, and the edited entry loses its original, so it counts as new. Example:
    // renaming loaded 'a' to 'b' yields 'a' with its original value plus a new 'b'.
    if (!CompareUtil.equalsNullSafe(oldName, entry.getName()) && entry.getOriginalValue() != null) {
      final PropertyEntry another = new PropertyEntry();
      another.setName(oldName);
      another.setOriginalValue(entry.getOriginalValue());
      entry.setOriginalValue(null);

      list.add(another);
    } else {
      // Otherwise, an entry left with neither an original nor a current value is dropped.
      if (entry.getOriginalValue() == null && entry.getValue() == null)
        list.remove(entry);
    }

  }
}
