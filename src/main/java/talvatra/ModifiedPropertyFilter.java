/*
 * Revert action for the property table, enabled only while at least one selected entry's value
 * differs from its original value. Performing it restores the original values in place and removes
 * entries that never had an original value.
 */
package talvatra;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

class ModifiedPropertyFilter extends SelectionAction<Selection3> {
  private final TableController controller;

  public ModifiedPropertyFilter(@NotNull TableController controller) {
    super(controller.getSelection());

    this.controller = controller;

    setLabel(PropertyTexts.getRevertLabel());

    // Registers on the same selection it was constructed with, so applicability follows selection
    // changes.
    controller.getSelection().addListener(this);
  }

  @Override
  protected boolean isApplicable(@NotNull Selection3 selection) {
    if (selection.getSelectedItems().isEmpty())
      return false;

    for (Object o : selection.getSelectedItems()) {
      PropertyEntry e = (PropertyEntry) o;
      if (!CompareUtil.equalsNullSafe(e.getOriginalValue(), e.getValue()))
        return true;
    }

    return false;
  }

  protected void performOn(@NotNull Selection3 selection) {
    Set delete = new HashSet();

    for (Object o : selection.getSelectedItems()) {
      PropertyEntry e = (PropertyEntry) o;

      // An entry without an original value has nothing to restore, so it is removed from the list
      // instead.
      if (e.getOriginalValue() == null)
        delete.add(e);
      else
        e.setValue(e.getOriginalValue(), e.isOriginalBinary());
    }

    PropertyTabPanel valueHolder = (PropertyTabPanel) controller.getValueHolder();
    final ItemList list = valueHolder.getItems();

    // A single notification covers the batch: removal when anything was deleted, otherwise a plain
    // change event.
    if (delete.size() > 0)
      list.removeAll(delete);
    else
      list.fireChanged();
  }
}
