package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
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
   * The stored profiles that the filter accepts, in the user's order.
   */
  protected final List getProfiles() {
    List profiles = new ArrayList();
    for (Iterator it = defaults.getProfiles().iterator(); it.hasNext(); ) {
      ConnectionProfile profile = (ConnectionProfile) it.next();
      if (filter.accepts(profile)) {
        profiles.add(profile);
      }
    }
    return profiles;
  }

  public final void setPendingChange(ConnectionProfile change) {
    pendingChange = change;
  }

  /**
   * Selects the current connection first, then the pending change or, without one, the default
   * connection.
   */
  public final void restoreSelection() {
    panel.select(defaults.getCurrentConnection());
    panel.select(pendingChange != null ? pendingChange : defaults.getDefaultConnection());
    // The pending change is used only once. Later calls fall back to the default connection.
    pendingChange = null;
  }

  protected LocationSelector2 createPanel(Container container) {
    panel = new LocationSelector2(RepositoryProfileTexts.getRepositoryCaption(), container);
    view = new LocationSelectionAction(panel, filter);
    return panel;
  }
}
