/*
 * Sorts the connection list's items in place with a comparator that each subclass supplies, then
 * selects the previously selected rows again. Construction labels the action and registers it with
 * the selection.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;

/**
 * Base class for table "sort" actions.
 */
abstract class AbstractSorter extends TableAction {
  final ConnectionPanel model;

  protected abstract Comparator createComparator();

  protected AbstractSorter(ConnectionPanel model, String query, Selection3 selection) {
    super(selection);

    if (selection == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    this.model = model;
    setLabel(query);
    selection.addAction(this);
  }

  protected void sortRows(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Read before sorting so the same rows can be selected again once the order has changed.
    Set selectedRows = selection.getSelectedRows();

    Comparator comparator = createComparator();
    Collections.sort(model.connectionList.getItems(), comparator);

    TableUtils.restoreSelection(model.connectionList.getTable(), new ArrayList(selectedRows));
  }

  @Override
  protected void perform(Object qo) {
    sortRows((Selection3) qo);
  }
}
