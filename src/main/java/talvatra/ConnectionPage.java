/*
 * Wizard step for the connection details of the profile chosen on the previous page, using one of
 * four viewer panels picked by the profile's runtime type: HTTP, HTTPS, svn or SSH.
 * createComponent builds all four panels into one container and records each panel's component in
 * panels. setLocation then resets the panels, brings the matching one to the front and loads the
 * profile into it. next writes that panel's edits back into the profile and saves it through the
 * ProfileSaver. When the verify box is checked, it then runs a ConnectionVerifier through the
 * toggle before the wizard moves on. setLocation relies on createComponent having run, because it
 * uses containerBuilder.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

final class ConnectionPage extends ValidatedStep {
  /**
   * Maps each viewer to the component attach created for it; setLocation looks up the current
   * viewer here to pick the component containerBuilder shows.
   */
  private final Map panels = new HashMap();
  private final TextChangeViewer httpPanel;
  private final ThreePaneChangeViewer httpsPanel;
  private final TreeChangeViewer svnPanel;
  private final RepositoryAccountPage sshPanel;
  private final ProfileSaver profileSaver;
  private final ParentWindow errorReporter;
  private final ConnectionHandler connectionHandler;
  private final ToggleControl toggle;
  private ContainerBuilder containerBuilder;
  private CheckBoxField optionPanel;
  private ConnectionProfile location;

  public ConnectionPage(RepositoryContext repositoryContext, SettingsStore settingsStore, ConnectionWizard wizard, ProfileSaver profileSaver, ProxyConfig proxyConfig, ConnectionHandler connectionHandler, AppContext appContext, ParentWindow parentWindow) {
    super(RepositoryProfileTexts.getDetailsLabel(), wizard);
    this.profileSaver = profileSaver;
    this.connectionHandler = connectionHandler;
    this.errorReporter = parentWindow;
    // While a verification runs, onToggle gets true, so the current panel, the verify checkbox and
    // the wizard's buttons are disabled; they are enabled again when it gets false.
    this.toggle = new ToggleControl(appContext, true, new ModelValue(getDialog())) {
      @Override
      public void onToggle(boolean running) {
        boolean enabled = !running;
        ConnectionPage.this.setAllEnabled(enabled);
        (((ConnectionWizard)ConnectionPage.this.getDialog()).getButtons()).setEnabled(enabled);
      }
    };

    this.httpPanel = new TextChangeViewer(repositoryContext, parentWindow);
    this.httpsPanel = new ThreePaneChangeViewer(repositoryContext, parentWindow);
    this.svnPanel = new TreeChangeViewer(parentWindow, proxyConfig);
    this.sshPanel = new RepositoryAccountPage(settingsStore, parentWindow);
  }

  @Override
  public String getDescription() {
    return RepositoryProfileTexts.getAuthenticationDescription();
  }

  @Override
  public JComponent createComponent(Container container) {
    if (container == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent panel = ComponentFactory.createPanel(container);
    this.containerBuilder = new ContainerBuilder(panel);
    // All four viewers are added although only one is shown at a time; setLocation later chooses
    // which component containerBuilder shows.
    attach(this.httpPanel, this.containerBuilder);
    attach(this.httpsPanel, this.containerBuilder);
    attach(this.svnPanel, this.containerBuilder);
    attach(this.sshPanel, this.containerBuilder);
    ChangeRegistry registry = getChangeRegistry();
    this.httpPanel.setOptions(registry);
    this.httpsPanel.setOptions(registry);
    this.svnPanel.setOptions(registry);
    this.sshPanel.setOptions(registry);
    this.optionPanel = new CheckBoxField(RepositoryProfileTexts.getVerifyConnectionButton(), panel);
    // Verification starts switched on, so next tests the connection unless the user unchecks it.
    this.optionPanel.setChecked(true);
    JComponent toggleComponent = this.toggle.createView(panel);
    ComponentBatch batch = ComponentBatch.create();
    applyTo(this.httpPanel, batch);
    applyTo(this.httpsPanel, batch);
    applyTo(this.svnPanel, batch);
    applyTo(this.sshPanel, batch);
    this.optionPanel.addComponents(batch);
    batch.apply();
    // One fill column; row 0 grows with the viewer area, then a gap, row 2 for the toggle view, a
    // gap, and row 4 for the checkbox.
    GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addFillColumn();
    layout.addFillRow();
    layout.addGapRow();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.add(this.containerBuilder, 0, 0);
    layout.add(toggleComponent, 2, 0, true, false, true, false);
    layout.add(this.optionPanel.getComponent(), 4, 0, 1, 1, true, true, true, false);
    if (panel == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return panel;
  }

  @Override
  public void next() {
    // A failed apply or save has already shown an error dialog, so the page simply stays where it
    // is.
    if (!validateSelection())
      return;
    if (this.optionPanel.isChecked()) {
      RepositoryAuthenticationProvider authenticationProvider = new RepositoryAuthenticationProvider(this.location, this.errorReporter);
      TaskManager taskManager = TaskManager.create();
      taskManager.add(authenticationProvider);
      // No tunnel context: the verifier opens the profile's tunnel itself.
      TaskFactory taskFactory = TaskFactory.create(taskManager, authenticationProvider, null, null);
      // The verifier runs through the toggle, which disables the page while it is busy; the
      // Runnable is what calls the wizard's next, so with verification on, advancing is left to
      // the verifier.
      this.toggle.apply(new ConnectionVerifier(this.location, taskFactory, this.errorReporter, new Runnable() {
        public void run() {
          ConnectionPage.super.next();
        }
      }, false, this.connectionHandler));
    } else {
      super.next();
    }
  }

  @Override
  protected boolean canAccept(ChangeSource source) {
    // Beyond the base check, only sources whose component is currently showing count, which
    // excludes the fields of the three hidden viewer panels.
    return (super.canAccept(source) && source.getComponent().isShowing());
  }

  public void setPrivateKeyPath(String keyPath) {
    this.sshPanel.setUserName(keyPath);
  }

  public void setLocation(ConnectionProfile location) {
    if (location == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // Stored before currentPanel is called below, because currentPanel dispatches on this field.
    this.location = location;
    // Every panel is reset, not only the matching one, so values from a profile of another type
    // never linger in a hidden panel.
    this.httpPanel.reset();
    this.httpsPanel.reset();
    this.svnPanel.reset();
    this.sshPanel.reset();
    this.containerBuilder.show((JComponent)this.panels.get(currentPanel()));
    if (location instanceof HttpRepositoryProfile) {
      this.httpPanel.showChange((HttpRepositoryProfile)location);
    } else if (location instanceof HttpsRepositoryProfile) {
      this.httpsPanel.showChange((HttpsRepositoryProfile)location);
    } else if (location instanceof SvnProtocolLocation) {
      this.svnPanel.showChange((SvnProtocolLocation)location);
    } else if (location instanceof SshLocation) {
      this.sshPanel.showChange((SshLocation)location);
    } else {
      // Any other profile type is treated as an internal error, the same rule currentPanel
      // applies.
      throw new ConsistencyException();
    }
  }

  private void attach(ChangeViewer viewer, Container container) {
    JComponent component = viewer.createComponent(new GridConstraints(), true, container);
    this.panels.put(viewer, component);
  }

  /**
   * Copies the matching panel's values into the profile and then saves the edited profile, in that
   * order. Returns true only if both steps succeed; a CommandException from either one is shown in
   * an error dialog and yields false.
   */
  private boolean validateSelection() {
    try {
      if (this.location instanceof HttpRepositoryProfile) {
        this.httpPanel.applyChange((HttpRepositoryProfile)this.location);
      } else if (this.location instanceof HttpsRepositoryProfile) {
        this.httpsPanel.applyChange((HttpsRepositoryProfile)this.location);
      } else if (this.location instanceof SvnProtocolLocation) {
        this.svnPanel.applyChange((SvnProtocolLocation)this.location);
      } else if (this.location instanceof SshLocation) {
        this.sshPanel.applyChange((SshLocation)this.location);
      } else {
        throw new ConsistencyException();
      }
      (this.profileSaver).save(this.location, null, null);
    } catch (CommandException exception) {
      (new ErrorDialogPresenter(this.errorReporter)).show(exception);
      return false;
    }
    return true;
  }

  private void applyTo(ChangeViewer viewer, ComponentBatch batch) {
    viewer.setSettings(batch);
  }

  /**
   * Only the visible panel and the checkbox change state; the three hidden panels are left as they
   * are.
   */
  private void setAllEnabled(boolean enabled) {
    currentPanel().setEnabled(enabled);
    this.optionPanel.setEnabled(enabled);
  }

  private ChangeViewer currentPanel() {
    if (this.location instanceof HttpRepositoryProfile)
      return this.httpPanel;
    if (this.location instanceof HttpsRepositoryProfile)
      return this.httpsPanel;
    if (this.location instanceof SvnProtocolLocation)
      return this.svnPanel;
    if (this.location instanceof SshLocation)
      return this.sshPanel;
    // Also reached while location is still null, since null fails every instanceof test.
    throw new ConsistencyException();
  }
}
