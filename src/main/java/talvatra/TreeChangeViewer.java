/*
 * Editor for an SvnProtocolLocation that combines a credentials panel with a tunnel start panel
 * and a ProxyConfig held from construction. In compact mode it lays both panels side by side;
 * otherwise it returns the credentials component alone. Showing and applying pass the held
 * ProxyConfig to the tunnel panel, which is also returned as the settings tab.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class TreeChangeViewer extends ChangeViewer {
  private final CredentialsPanel2 contentPanel;
  private final ProxyConfig settings;
  private final TunnelStartPanel treePanel;

  public TreeChangeViewer(ParentWindow profile, ProxyConfig settings) {
    this.settings = settings;

    this.contentPanel = new CredentialsPanel2(RepositoryProfileTexts.getSvnLoginTitle(), true, profile);
    this.treePanel = new TunnelStartPanel(profile);
  }

  @Override
  public JComponent createComponent(GridConstraints constraints, boolean compact, Container owner) {
    if (!compact) {
      // Not compact: the credentials component alone, placed in owner with the given constraints;
      // the tunnel panel gets no component.
      JComponent result = contentPanel.createComponent(constraints, owner);

      if (result != null) {
        return result;
      }
    }
    else {
      // Compact: one grid row with credentials at column 0, a gap at 1 and the tunnel panel in the
      // fill column 2.
      JComponent result = ComponentFactory.createPanel(owner);

      JComponent contentComponent = contentPanel.createComponent(constraints, result);
      JComponent extraComponent = treePanel.createComponent(result);

      GridLayoutBuilder builder = new GridLayoutBuilder(result);
      builder.addColumn();
      builder.addGapColumn();
      builder.addFillColumn();
      builder.addRow();
      builder.add(contentComponent, 0, 0);
      builder.add(extraComponent, 0, 2);

      if (result != null) {
        return result;
      }
    }

    // Reached only when the chosen branch produced null.
    throw new IllegalStateException("@NotNull method must not return null");
  }

  @Override
  public SettingsTab getState() {
    // The tunnel panel doubles as this editor's settings tab, where the other editors return null.
    return treePanel;
  }

  public void showProfile(SvnProtocolLocation location) {
    if (location == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.setCredentials(location.getUserName(), location.getCredentials());
    // The tunnel panel receives the location together with the proxy settings given at
    // construction.
    treePanel.showChange(location, settings);
  }

  public void applyProfile(SvnProtocolLocation location) throws CommandException {
    if (location == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Set before the try, so a failing credential request leaves the new user name on the location
    // while the tunnel settings stay unapplied.
    location.setUserName(this.contentPanel.requireUserName());

    // Tree changes apply only after the credentials succeed. A CredentialsException anywhere in
    // this block becomes a CommandException tied to the password field.
    try {
      this.contentPanel.requestCredentials(location.getCredentials());
      this.treePanel.applyChange(location, settings);
    } catch (CredentialsException nc) {
      throw new CommandException(contentPanel.getPasswordField(), nc.getMessage());
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    contentPanel.setEnabled(enabled);
    treePanel.setEnabled(enabled);
  }

  @Override
  public void setSettings(ComponentBatch properties) {
    if (properties == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.accept(properties);
    treePanel.setSettings(properties);
  }

  /**
   * Nothing to reset; there is no server list to reload here.
   */
  @Override
  public void reset() {
  }

  @Override
  public void setOptions(ChangeRegistry registry) {
    if (registry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    contentPanel.registerListeners(registry);
    treePanel.setOptions(registry);
  }

  @Override
  public void applyChange(ConnectionProfile change) throws CommandException {
    applyProfile((SvnProtocolLocation) change);
  }

  @Override
  public void showChange(ConnectionProfile change) {
    showProfile((SvnProtocolLocation) change);
  }
}
