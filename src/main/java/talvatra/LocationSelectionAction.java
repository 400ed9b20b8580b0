package talvatra;

public final class LocationSelectionAction extends Task {
  private final LocationSelector2 combo;
  private final ChangeFilter2 history;

  public LocationSelectionAction(LocationSelector2 combo, ChangeFilter2 history) {
    this.combo = combo;
    this.history = history;
    setLabel(RepositoryProfileTexts.getManageButtonLabel());
    refresh();
  }

  @Override
  public void run() {
    // Only when the history accepts the current selection is the combo moved to the records'
    // selected profile.
    if (!(this.history.accepts(this.combo.getSelected())))
      return;
    ConnectionProfile selected = this.history.getRecords().getSelected();
    this.combo.select(selected);
  }
}
