/*
 * Holds the transaction view's display and refresh options and persists them by key. The booleans
 * start with fixed defaults, while the three nested settings objects are created on first access
 * through their getters. writeState emits each field under a string key, and readState reads each
 * back with the current value as fallback. createRegistry exposes the class and its nested types
 * to a RegistryBuilder under two names.
 */
package talvatra;

public final class TransactionSettings implements Copyable {
  public static Registry createRegistry() {
    RegistryBuilder r = new RegistryBuilder();
    // Includes the registries of the nested AdditionalLocations and DisplaySettings types, which
    // writeState stores as objects.
    r.include(AdditionalLocations.createRegistry());
    r.include(DisplaySettings.createRegistry());
    r.register("TransactionSettings", TransactionSettings.class, new TransactionSettingsFactory());
    // Both names use factories that create a TransactionSettings, so data stored under either name
    // loads into this class.
    r.registerAlias("TmateSettings", new TmateSettingsFactory());
    return r;
  }

  private boolean showTags = true;
  private boolean showAdditionalLocations = true;
  /**
   * Only automatic refresh starts off. Tags, additional locations and both post-event refreshes
   * start on.
   */
  private boolean automaticRefresh = false;
  private boolean refreshAfterChange = true;
  private boolean refreshAfterLoadingProject = true;
  private AdditionalLocations additionalLocations;
  private DisplayRange displayRange;
  private DisplaySettings displaySettings;

  public boolean isShowTags() {
    return showTags;
  }

  public void setShowTags(boolean showTags) {
    this.showTags = showTags;
  }

  public boolean isShowAdditionalLocations() {
    return showAdditionalLocations;
  }

  public void setShowAdditionalLocations(boolean showAdditionalLocations) {
    this.showAdditionalLocations = showAdditionalLocations;
  }

  public boolean isAutomaticRefresh() {
    return automaticRefresh;
  }

  public void setAutomaticRefresh(boolean automaticRefresh) {
    this.automaticRefresh = automaticRefresh;
  }

  public boolean isRefreshAfterChange() {
    return refreshAfterChange;
  }

  public void setRefreshAfterChange(boolean refreshAfterChange) {
    this.refreshAfterChange = refreshAfterChange;
  }

  public boolean isRefreshAfterLoadingProject() {
    return refreshAfterLoadingProject;
  }

  public void setRefreshAfterLoadingProject(boolean refreshAfterLoadingProject) {
    this.refreshAfterLoadingProject = refreshAfterLoadingProject;
  }

  public AdditionalLocations getAdditionalLocations() {
    if (additionalLocations == null) {
      additionalLocations = new AdditionalLocations();
    }
    return additionalLocations;
  }

  public DisplayRange getDisplayRange() {
    if (displayRange == null) {
      displayRange = new DisplayRange();
    }
    return displayRange;
  }

  public DisplaySettings getDisplaySettings() {
    if (displaySettings == null) {
      displaySettings = new DisplaySettings();
    }
    return displaySettings;
  }

  public void writeState(SettingsWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    writer.writeBoolean("showTags", this.showTags);
    // This key must stay identical to the one readState uses for the same field, or stored values
    // no longer reach it.
    writer.writeBoolean("showAdditionalLoctions", this.showAdditionalLocations);
    writer.writeBoolean("automaticRefresh", this.automaticRefresh);
    writer.writeBoolean("refreshAfterChange", this.refreshAfterChange);
    writer.writeBoolean("refreshAfterLoadingProject", this.refreshAfterLoadingProject);
    // Nested objects are written from the fields, not the getters, so one that was never accessed
    // is passed as null.
    writer.writeObject("additionalLocations", this.additionalLocations);
    writer.writeObject("displayRange", this.displayRange);
    writer.writeObject("displaySettings", this.displaySettings);
  }

  public void readState(Reader reader) throws ReadException {
    if (reader == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Each read passes the current value as the fallback, so keys absent from the stored data
    // leave fields, defaults included, as they are.
    this.showTags =
        reader.readBoolean("showTags", this.showTags);
    this.showAdditionalLocations =
        reader.readBoolean("showAdditionalLoctions", this.showAdditionalLocations);
    this.automaticRefresh =
        reader.readBoolean("automaticRefresh", this.automaticRefresh);
    this.refreshAfterChange =
        reader.readBoolean("refreshAfterChange", this.refreshAfterChange);
    this.refreshAfterLoadingProject =
        reader.readBoolean("refreshAfterLoadingProject", this.refreshAfterLoadingProject);
    // A read yielding null replaces any existing object, and the getters then create an empty one
    // on the next access.
    this.additionalLocations = (AdditionalLocations)
        reader.readObject("additionalLocations", this.additionalLocations);
    this.displayRange = (DisplayRange)
        reader.readObject("displayRange", this.displayRange);
    this.displaySettings = (DisplaySettings)
        reader.readObject("displaySettings", this.displaySettings);
  }
}
