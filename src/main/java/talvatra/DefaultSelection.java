/*
 * Holds a list of selected items and notifies registered listeners, in registration order, each
 * time setSelectedItems changes the content.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class DefaultSelection implements Selection2 {
  private final Collection listeners = new ArrayList();
  private final List selectedItems = new ArrayList();

  public DefaultSelection() {
  }

  public Object getSelectedValue() {
    // A value is reported only for exactly one item; zero or several items give null.
    return selectedItems.size() == 1 ? selectedItems.get(0) : null;
  }

  public List getSelectedItems() {
    return Collections.unmodifiableList(selectedItems);
  }

  public void setSelectedItems(List items) {
    // An equal list is ignored, so listeners fire only on actual changes; otherwise the items are
    // copied in, so later changes to the caller's list do not reach this selection.
    if (CompareUtil.equalsNullSafe(selectedItems, items)) {
      return;
    }
    selectedItems.clear();
    selectedItems.addAll(items);
    notifyListeners();
  }

  public void addListener(SelectionListener2 listener) {
    if (listener == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    listeners.add(listener);
  }

  private void notifyListeners() {
    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
      SelectionListener2 listener = (SelectionListener2) iterator.next();
      listener.onSelectionChanged(this);
    }
  }
}
