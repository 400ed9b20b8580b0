/*
 * Steps through the rows of a table of change entries by moving the table selection an offset away
 * from the current entry, and turns entries into presentations that build their views with the
 * stored window. A move that starts from an entry not in the table, or that leaves the row range,
 * selects nothing and returns null.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class ChangeNavigator extends NavigatorBase {
  private final BaseTable table;
  private final ParentWindow cache;

  public static void select(BaseTable table, ChangeEntry entry) {
    int row = TableUtils.getRows(table).indexOf(entry);
    table.getSelectionModel().setSelectionInterval(row, row);
    TableUtils.setSelectedItems(table, Collections.singleton(entry));
  }

  public ChangeNavigator(BaseTable table, ParentWindow cache) {
    super(cache);

    if (table == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }

    if (cache == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }

    this.table = table;
    this.cache = cache;
  }

  public BaseTable getTable() {
    return table;
  }

  @Override
  protected Object moveSelection(int index) {
    List tabs = TableUtils.getRows(table);
    int position = tabs.indexOf((ChangeEntry) getCurrent());
    // The current entry is not among the rows, so there is no position to move from.
    if (position < 0) {
      return null;
    }

    position += index;

    // With rows 0 to 4 and the current entry at row 4, an index of +1 gives 5, past the last row,
    // so null is returned and the selection stays as it was.
    if (MathUtils.inRange(0, position, tabs.size() - 1)) {
      ChangeEntry tab = (ChangeEntry) tabs.get(position);
      select(table, tab);
      return tab;
    }

    return null;
  }

  @Override
  public void dispose() {
  }

  protected ChangePresentation createPresentation(ChangeEntry entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    ChangeNodeWrapper wrapper = new ChangeNodeWrapper(entry, this.cache);
    if (wrapper == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    } else {
      return wrapper;
    }
  }

  /**
   * Navigates to the table's selected item when at least one row is selected, otherwise to null;
   * the true flag is passed on to navigateTo.
   */
  public void selectDefault() {
    navigateTo(TableUtils.getSelectedItems(table).size() > 0 ? (ChangeEntry) TableUtils.getSelectedItem(table) : null, true);
  }

  @Override
  protected ChangePresentation presentationFor(Object object) {
    return createPresentation((ChangeEntry) object);
  }
}
