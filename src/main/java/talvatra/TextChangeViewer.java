/*
 * Editor for an HttpRepositoryProfile that pairs a credentials panel with a proxy server list.
 * Showing and applying cast the profile and copy user name, credentials and proxy between it and
 * the panels; enabling, settings and listener registration are forwarded to the panels, and reset
 * reloads only the server list. getState returns null.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class TextChangeViewer extends ChangeViewer {
  private final CredentialsPanel2 contentPanel;
  private final ServerListPanel extraPanel;

  public TextChangeViewer(RepositoryContext networkContext, ParentWindow profile) {
    if (profile == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    this.contentPanel = new CredentialsPanel2(RepositoryProfileTexts.getSvnLoginTitle(), true, profile);
    this.extraPanel = new ServerListPanel(networkContext);
  }

  public void showProfile(HttpRepositoryProfile change) {
    if (change == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.setCredentials(change.getUserName(), change.getCredentials());
    extraPanel.setSelectedServer((ProxyServer) change.getProxy());
  }

  public void applyProfile(HttpRepositoryProfile change) throws CommandException {
    if (change == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // The user name is written before credentials are requested, so a credentials failure leaves
    // the new name set on the profile and the proxy unchanged.
    change.setUserName(this.contentPanel.requireUserName());

    try {
      this.contentPanel.requestCredentials(change.getCredentials());
    } catch (CredentialsException nc) {
      // Credential errors surface as a CommandException tied to the password field, carrying the
      // original message.
      throw new CommandException(contentPanel.getPasswordField(), nc.getMessage());
    }

    change.setProxy(this.extraPanel.getSelectedServer());
  }

  @Override
  public void setEnabled(boolean enabled) {
    contentPanel.setEnabled(enabled);
    extraPanel.setEnabled(enabled);
  }

  @Override
  public void setSettings(ComponentBatch settings) {
    if (settings == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.accept(settings);
    extraPanel.collectComponents(settings);
  }

  @Override
  public JComponent createComponent(GridConstraints constraints, boolean compact, Container owner) {
    JComponent result = ComponentFactory.createPanel(owner);

    // Both child components are created with result as their container before the grid places
    // them.
    JComponent contentComponent = contentPanel.createComponent(constraints, result);
    JComponent extraComponent = extraPanel.createComponent(result);

    // One row with three columns: credentials at column 0, a gap at column 1 and the server list
    // in the fill column 2.
    GridLayoutBuilder builder = new GridLayoutBuilder(result);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.add(contentComponent, 0, 0);
    builder.add(extraComponent, 0, 2);

    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }

    return result;
  }

  /**
   * This editor has no settings tab.
   */
  @Override
  public SettingsTab getState() {
    return null;
  }

  @Override
  public void reset() {
    extraPanel.reload();
  }

  @Override
  public void setOptions(ChangeRegistry recorder) {
    if (recorder == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.registerListeners(recorder);
  }

  /**
   * Any profile that is not an HttpRepositoryProfile fails the cast with a ClassCastException.
   */
  @Override
  public void applyChange(ConnectionProfile change) throws CommandException {
    applyProfile((HttpRepositoryProfile) change);
  }

  @Override
  public void showChange(ConnectionProfile change) {
    showProfile((HttpRepositoryProfile) change);
  }
}
