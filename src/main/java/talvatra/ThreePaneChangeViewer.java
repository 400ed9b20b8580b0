/*
 * Editor for an HttpsRepositoryProfile that places a notes panel, bound to the profile's
 * connector, between the credentials panel and the proxy server list. Showing copies user name,
 * credentials, proxy and connector notes into the panels; applying writes them back in that order
 * and stops at a credentials failure. Enabling and settings reach all three panels, listener
 * registration only the credentials and notes panels, and reset reloads only the server list.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ThreePaneChangeViewer extends ChangeViewer {
  private final CredentialsPanel2 contentPanel;
  private final NotesPanel notesPanel;
  private final ServerListPanel extraPanel;

  public ThreePaneChangeViewer(RepositoryContext panel, ParentWindow view) {
    if (view == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    this.contentPanel = new CredentialsPanel2(RepositoryProfileTexts.getSvnLoginTitle(), true, view);
    this.notesPanel = new NotesPanel(view);
    this.extraPanel = new ServerListPanel(panel);
  }

  @Override
  public JComponent createComponent(GridConstraints constraints, boolean compact, Container owner) {
    // All three child components use this panel as their container.
    JComponent result = ComponentFactory.createPanel(owner);

    JComponent contentComponent = contentPanel.createComponent(null, result);
    JComponent extraComponent = extraPanel.createComponent(result);
    JComponent notesComponent = notesPanel.createComponent(null, result);

    // Five columns in one row: credentials at 0, notes at 2 and the server list in the fill column
    // 4, with gap columns 1 and 3 between them.
    GridLayoutBuilder builder = new GridLayoutBuilder(result);
    builder.addColumn();
    builder.addGapColumn();
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.add(contentComponent, 0, 0);
    builder.add(notesComponent, 0, 2);
    builder.add(extraComponent, 0, 4);

    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }

    return result;
  }

  @Override
  public SettingsTab getState() {
    // This editor has no settings tab.
    return null;
  }

  public void showProfile(HttpsRepositoryProfile change) {
    if (change == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.setCredentials(change.getUserName(), change.getCredentials());
    extraPanel.setSelectedServer((ProxyServer) change.getProxy());
    // The connector, not the profile itself, carries the notes in both directions.
    notesPanel.setNotes(change.getConnector());
  }

  public void applyProfile(HttpsRepositoryProfile change) throws CommandException {
    if (change == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Name, credentials, proxy, then notes: if requestCredentials throws, the user name is already
    // set on the profile but proxy and notes are left as they were.
    change.setUserName(this.contentPanel.requireUserName());

    try {
      contentPanel.requestCredentials(change.getCredentials());
    } catch (CredentialsException nc) {
      // Reported against the password field with the credentials error's message.
      throw new CommandException(contentPanel.getPasswordField(), nc.getMessage());
    }

    change.setProxy(this.extraPanel.getSelectedServer());
    notesPanel.applyNotes(change.getConnector());
  }

  @Override
  public void setEnabled(boolean enabled) {
    contentPanel.setEnabled(enabled);
    notesPanel.setEnabled(enabled);
    extraPanel.setEnabled(enabled);
  }

  @Override
  public void setSettings(ComponentBatch properties) {
    if (properties == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.accept(properties);
    notesPanel.setSettings(properties);
    extraPanel.collectComponents(properties);
  }

  @Override
  public void reset() {
    extraPanel.reload();
  }

  @Override
  public void setOptions(ChangeRegistry manager) {
    if (manager == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.registerListeners(manager);
    notesPanel.setOptions(manager);
  }

  @Override
  public void applyChange(ConnectionProfile change) throws CommandException {
    // Any profile that is not an HttpsRepositoryProfile fails the cast.
    applyProfile((HttpsRepositoryProfile) change);
  }

  @Override
  public void showChange(ConnectionProfile change) {
    showProfile((HttpsRepositoryProfile) change);
  }
}
