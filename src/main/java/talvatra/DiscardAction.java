package talvatra;

final class DiscardAction extends TableAction {
  private final BaseTable table;
  private final OperationContext change;
  private final SecurityInfoColumn stateHolder;
  private final CredentialStore repository;

  public DiscardAction(CredentialStore repository, SecurityInfoColumn stateHolder, BaseTable table, OperationContext change, Selection3 selection) {
    super(selection);

    if (selection == null) {
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    }

    this.repository = repository;
    this.stateHolder = stateHolder;
    this.table = table;
    this.change = change;

    setName(RepositoryProfileTexts.getShowPasswordsLabel());

    selection.addAction(this);
  }

  @Override
  protected boolean isAvailable(Selection3 selection) {
    // Not available while the column already shows only security info, so the action cannot be
    // applied a second time.
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    return super.isAvailable(selection) && !stateHolder.isShowingSecurityOnly();
  }

  protected void discardChange(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // If storing the credentials fails, return before the column flag, the table data or the sort
    // order change.
    try {
      repository.store(new CredentialsRequest(this.change));
    } catch (CredentialsException nc) {
      return;
    }

    // The flag is set before the data-changed event fires, so the redraw already sees the new
    // state.
    stateHolder.setShowingSecurityOnly(true);
    table.getModel().fireTableDataChanged();

    // After the refresh, sort the table by the state holder's column.
    TableUtils.sortByColumn(table, stateHolder.getColumnIndex());
  }

  @Override
  protected void execute(Object object) {
    discardChange((Selection3) object);
  }

  @Override
  protected boolean isAvailableFor(Object object) {
    return isAvailable((Selection3) object);
  }
}
