/*
 * Table action that asks the repository factory for authentication and, once that succeeds,
 * switches the security column into its security-only mode, tells the table its data changed and
 * sorts by that column. It registers itself with the selection when constructed.
 */
package talvatra;

import javax.swing.table.AbstractTableModel;

final class DiscardAction extends TableAction {
  private final BaseTable table;
  private final ParentWindow change;
  private final SecurityInfoColumn stateHolder;
  private final RepositoryFactory repository;

  public DiscardAction(RepositoryFactory repository, SecurityInfoColumn stateHolder, BaseTable table, ParentWindow change, Selection3 selection) {
    super(selection);

    if (selection == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    this.repository = repository;
    this.stateHolder = stateHolder;
    this.table = table;
    this.change = change;

    setLabel(RepositoryProfileTexts.getShowPasswordsLabel());

    selection.addAction(this);
  }

  protected boolean isAllowed(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Once the security-only mode is on, the action is no longer allowed, even if the base check
    // passes.
    return super.isAllowed(selection) && !stateHolder.isShowingSecurityOnly();
  }

  protected void discardChange(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // If authentication throws, the action returns without touching the column's mode or the
    // table.
    try {
      repository.requestAuthentication(new WindowCallback(this.change));
    } catch (RepositoryFactoryException nc) {
      return;
    }

    stateHolder.setShowingSecurityOnly(true);
    ((AbstractTableModel) table.getModel()).fireTableDataChanged();

    TableUtils.sortByColumn(table, stateHolder.getColumnIndex());
  }

  @Override
  protected void perform(Object object) {
    discardChange((Selection3) object);
  }

  @Override
  protected boolean isAllowed(Object object) {
    return isAllowed((Selection3) object);
  }
}
