package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for wizard steps with a location selector.
 */
public abstract class AbstractChangeViewer extends ValidatedStep {
  private final ApplicationContext2 defaults;
  private final ChangeFilter2 filter;
  private Task view;
  private LocationSelector2 panel;
  private ConnectionProfile pendingChange;

  protected AbstractChangeViewer(ChangeFilter2 filter, WizardDialog2 dialog) {
    super(RepositoryProfileTexts.getRepositoryLabel(), dialog);

    if (filter == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    if (dialog == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    this.filter = filter;
    // The configuration is read once here. restoreSelection uses it for the current and default
    // connections.
    this.defaults = filter.getConfiguration();
  }

  /**
   * panel is only assigned in createPanel, so this and restoreSelection need createPanel to have
   * run first.
   */
  protected final ConnectionProfile getSelectedChange() {
    return panel.getSelected();
  }

  protected final Task getView() {
    return view;
  }

  /**
   * The stored profiles, in the user's order (the filter's accepts opens the profiles dialog, so it
   * is not asked here).
   */
  protected final List getProfiles() {
    return new ArrayList(defaults.getProfiles());
  }

  public final void setPendingChange(ConnectionProfile change) {
    pendingChange = change;
  }

  /**
   * Loads the stored profiles (keeping the current selection), then selects the pending change or,
   * without one, the default connection.
   */
  public final void restoreSelection() {
    panel.setLocations(getProfiles());
    panel.select(pendingChange != null ? pendingChange : defaults.getDefaultProfile());
    // The pending change is used only once. Later calls fall back to the default connection.
    pendingChange = null;
  }

  protected LocationSelector2 createPanel(Container container) {
    panel = new LocationSelector2(RepositoryProfileTexts.getRepositoryCaption(), container);
    view = new LocationSelectionAction(panel, filter);
    return panel;
  }
}
