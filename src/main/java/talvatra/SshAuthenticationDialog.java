/*
 * Login dialog for an SSH connection. The constructor flags switch the CredentialsPanel's
 * password, public key and tunnel sections on or off. The panel is filled from the given
 * SshAuthenticationInfo when the component is built. On accept it writes the entries back to those
 * settings for the repository URL.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

public final class SshAuthenticationDialog extends BaseDialog {
  private final CredentialsPanel credentialsPanel;
  private final SshAuthenticationInfo settings;
  private final RepositoryUrl repositoryUrl;

  public SshAuthenticationDialog(String serverName, RepositoryUrl repositoryUrl, SshAuthenticationInfo settings, SettingsStore settingsStore, ParentWindow parent, boolean showPassword, boolean showPublicKey, boolean showTunnel) {
    // Java requires super to come first, so the base dialog already holds serverName and parent by
    // the time a null argument throws.
    super(2160, "SSH Authentication", serverName, parent);
    if (serverName == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (repositoryUrl == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    if (settings == null)
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    if (parent == null)
      throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
    this.repositoryUrl = repositoryUrl;
    this.settings = settings;
    setTitle(SshStrings.getConnectionTitle());
    setHeaderTitle("Login");
    this.credentialsPanel = new CredentialsPanel(settingsStore, showPassword, showPublicKey, showTunnel, parent);
  }

  @Override
  protected JComponent createComponent(Container container) {
    if (container == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent component = this.credentialsPanel.buildPanel(new GridConstraints(), container);
    // Locations are populated before the stored credentials are loaded, and the login name from
    // the settings is set last.
    this.credentialsPanel.populateLocations();
    this.credentialsPanel.loadCredentials(this.settings);
    this.credentialsPanel.setUserName(this.settings.getLoginName());
    if (component == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return component;
  }

  @Override
  protected void onOpen() {
    super.onOpen();
    // Focus moves to the first invalid field once the base dialog has opened, so the user lands on
    // what still needs input.
    this.credentialsPanel.focusFirstInvalid();
  }

  protected void onHelp() {
  }

  @Override
  protected void accept() {
    try {
      // A failed save shows the error and keeps the dialog open, because super.accept is skipped.
      this.credentialsPanel.saveCredentials(this.settings, this.repositoryUrl);
    } catch (CommandException exception) {
      (new ErrorDialogPresenter(getParentWindow())).show(exception);
      return;
    }
    super.accept();
  }
}
