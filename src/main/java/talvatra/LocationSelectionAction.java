package talvatra;

import java.util.List;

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
    // Only when the profiles dialog was confirmed is the combo loaded again with the stored
    // profiles (a single new profile is selected, else the selection is kept where it can be).
    if (!(this.history.accepts(this.combo.getSelected())))
      return;
    List profiles = this.history.getConfiguration().getProfiles();
    this.combo.setLocations(profiles);
  }
}
