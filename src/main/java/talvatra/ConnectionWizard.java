/*
 * Three-page dialog that creates or edits a connection profile. SvnUrlPage collects protocol,
 * host, path and port, ConnectionPage the connection details, and RepositoryPathPage the name. The
 * wizard holds the current profile. setLocation, called with the profile SvnUrlPage builds, passes
 * it to the other two pages, so initPages must have run first.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ConnectionWizard extends WizardDialog2 {
  private final ApplicationContext2 context;
  private final ProfileSaver validator;
  private final ProxyConfig proxyConfig;
  private final ConnectionHandler connectionHandler;
  private final AppContext settings;
  private ConnectionPage tunnelPage;
  private RepositoryPathPage urlPage;
  private ConnectionProfile location;
  private SvnUrlPage svnUrlPage;

  public ConnectionWizard(ConnectionProfile location, ApplicationContext2 context, ProfileSaver validator, ProxyConfig proxyConfig, ConnectionHandler connectionHandler, AppContext settings, ParentWindow parent) {
    super(parent);
    if (settings == null)
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    this.location = location;
    this.context = context;
    this.validator = validator;
    this.proxyConfig = proxyConfig;
    this.connectionHandler = connectionHandler;
    this.settings = settings;
    setTitle(RepositoryProfileTexts.getAddProfileTitle());
  }

  @Override
  protected void initPages() {
    this.svnUrlPage = new SvnUrlPage(this.context, this.validator, this, getParentWindow());
    this.tunnelPage = new ConnectionPage(this.context.getProxyStore(), this.context.getTunnels(), this, this.validator, this.proxyConfig, this.connectionHandler, this.settings, getParentWindow());
    this.urlPage = new RepositoryPathPage(this.validator, this, getParentWindow());
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent component = super.createComponent(container);
    // Only an existing profile preloads the URL page; with a null location the page starts empty
    // for a new profile.
    if (this.location != null)
      this.svnUrlPage.setLocation(this.location);
    return component;
  }

  @Override
  protected void onDisposeStep() {
  }

  public ConnectionProfile getLocation() {
    return this.location;
  }

  void setLocation(ConnectionProfile profile) {
    if (this.location != null) {
      // When a profile is already held, the tracker is told about the replacement, new profile
      // first and old one second, before the field changes.
      LocationChangeTracker.track(profile, this.location, true);
    }
    this.location = profile;
    this.tunnelPage.setLocation(profile);
    this.urlPage.setLocation(profile);
  }

  /**
   * Forwards to the connection page; SvnUrlPage calls this when it loads an svn+ssh URL.
   */
  void setPrivateKeyPath(String keyPath) {
    this.tunnelPage.setPrivateKeyPath(keyPath);
  }
}
