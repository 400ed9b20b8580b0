/*
 * First wizard step, where the user picks a protocol and enters server, repository path and port,
 * or fills them by browsing. updateVisibility shows the tunnel option only for svn+ssh, and the
 * path note for svn or svn+ssh. validate checks the server and path fields as they change. next
 * builds a ConnectionProfile for the chosen protocol and saves it through the ProfileSaver, except
 * for an SSH tunnel profile. It then hands the profile to the wizard. setLocation and the browse
 * action both fill the fields from a RepositoryUrl through loadFrom.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class SvnUrlPage extends ValidatedStep implements ChangeListener3, FormElement {
  private final ApplicationContext2 location;
  private final ProfileSaver profileSaver;
  /**
   * Not private; the browse action's anonymous Task reads it as the parent for its page.
   */
  final ParentWindow errorReporter;
  private RadioGroup schemeChoice;
  private TextField hostField;
  private TextField pathField;
  private JComponent keyRow;
  private PortNumberPanel portField;
  private CheckBoxField tunnelOption;

  public SvnUrlPage(ApplicationContext2 location, ProfileSaver profileSaver, ConnectionWizard wizard, ParentWindow errorReporter) {
    super(RepositoryProfileTexts.getLocationTitle(), wizard);
    this.profileSaver = profileSaver;
    this.location = location;
    this.errorReporter = errorReporter;
  }

  @Override
  public String getDescription() {
    return RepositoryProfileTexts.getLocationDescription();
  }

  public void valueChanged(ChangeSource source) {
    if (source == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // The scheme choice is the component this listener is added to, so a change here means a
    // protocol switch.
    updateVisibility();
  }

  public void validate(ChangeSource source) throws ValidationException {
    if (source == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (source == this.hostField) {
      String host = this.hostField.getValue();
      if (host == null)
        throw new ValidationException(RepositoryProfileTexts.getServerNameHint());
      // Character code 47 is a slash, which would split host and path, so a server name containing
      // one is rejected.
      if (host.indexOf(47) >= 0)
        throw new ValidationException(RepositoryProfileTexts.getInvalidUrlMessage());
    } else if (source == this.pathField) {
      if (this.pathField.getValue() == null)
        throw new ValidationException();
    }
  }

  @Override
  public JComponent createComponent(Container container) {
    if (container == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent panel = ComponentFactory.createPanel(container);
    GridConstraints choiceConstraints = new GridConstraints();
    this.schemeChoice = RadioGroup.createVertical(RepositoryProfileTexts.getProtocolLabel(), choiceConstraints, panel);
    JButton button = LabelledComponent.create(createBrowseAction(), panel);
    this.hostField = TextField.createLeft(RepositoryProfileTexts.getServerNameLabel(), panel);
    this.pathField = TextField.createLeft(RepositoryProfileTexts.getRepositoryPathLabel(), panel);
    this.keyRow = ComboBox.create(RepositoryProfileTexts.getRepositoryPathNote(), ComponentFactory2.getSmallFont(), panel);
    this.portField = new PortNumberPanel(panel);
    this.tunnelOption = new CheckBoxField(RepositoryProfileTexts.getPrependSshLoginLabel(), panel);
    this.schemeChoice.addOption(ProtocolType.HTTP);
    this.schemeChoice.addOption(ProtocolType.HTTPS);
    this.schemeChoice.addOption(ProtocolType.SVN);
    this.schemeChoice.addOption(ProtocolType.SVN_SSH);
    this.schemeChoice.addChangeListener(this);
    // Run once before registration so the initial protocol already decides whether the tunnel
    // option and path note show.
    updateVisibility();
    registerComponents(getChangeRegistry());
    ComponentBatch batch = ComponentBatch.create();
    this.hostField.addComponents(batch);
    this.pathField.addComponents(batch);
    this.schemeChoice.addComponents(batch);
    this.portField.bindSettings(batch);
    this.tunnelOption.addComponents(batch);
    batch.add(button);
    batch.apply();
    // Labels in column 0, fields in column 2, the browse button in column 4; rows 0 (protocol),
    // 2 (tunnel option), 4 (server), 6 (path), 8 (path note) and 10 (port).
    GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addGapColumn();
    layout.addColumn();
    // Six content rows with a gap row between each pair give eleven grid rows, so content rows sit
    // at the even indices 0 to 10 used below.
    for (int row = 0; row < 6; row++) {
      if (row > 0)
        layout.addGapRow();
      layout.addRow();
    }
    layout.add(this.schemeChoice, 0, 0);
    layout.add(button, 0, 4, true, true, true, false);
    layout.add(this.tunnelOption.getComponent(), 2, 2, true, true, true, false);
    layout.add(this.hostField, 4, 0);
    layout.add(this.pathField, 6, 0);
    layout.add(this.keyRow, 8, 2);
    layout.add(this.portField, 10, 0);
    if (panel == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return panel;
  }

  @Override
  public void onShow() {
    super.onShow();
    this.hostField.requestFocus();
  }

  @Override
  public void next() {
    if (!validateLocation())
      return;
    // validateLocation has just built the same profile without error, so a CommandException here
    // is treated as an internal error. The built profile goes to the wizard, which passes it to
    // the connection and name pages before the base next moves on.
    ConnectionProfile profile;
    try {
      profile = buildLocation();
    } catch (CommandException exception) {
      throw new ConsistencyException();
    }
    (((ConnectionWizard)getDialog())).setLocation(profile);
    super.next();
  }

  public void setLocation(ConnectionProfile profile) {
    loadFrom(profile.getUrl());
  }

  private boolean validateLocation() {
    try {
      ConnectionProfile profile = buildLocation();
      // A tunnel profile is accepted without saving; every other profile must get through the
      // saver first.
      if ((profile instanceof SshLocation) && ((SshLocation)profile).isTunnel())
        return true;
      (this.profileSaver).save(profile, null, null);
      return true;
    } catch (CommandException exception) {
      (new ErrorDialogPresenter(this.errorReporter)).show(exception);
    }
    return false;
  }

  private void registerComponents(ChangeRegistry registry) {
    registry.register(this.hostField, this);
    registry.register(this.pathField, this);
    this.portField.registerListeners(registry);
  }

  private Task createBrowseAction() {
    Task action = new Task() {
      @Override
      public void run() {
        // Cancelling the browse page, or a null selection, leaves the fields as they are.
        RepositoryBrowsePage browsePage = new RepositoryBrowsePage(SvnUrlPage.this.errorReporter);
        if (!browsePage.showModal())
          return;
        RepositoryUrl url = browsePage.getSelectedLocation();
        if (url != null)
          SvnUrlPage.this.loadFrom(url);
      }
    };
    action.setLabel(RepositoryProfileTexts.getEnterSvnUrlLabel());
    return action;
  }

  private ConnectionProfile buildLocation() throws CommandException {
    // The host must already be set, which validate on the host field enforces; requireValue plays
    // the same role for the path.
    String host = (String)Assert.notNull((Object)this.hostField.getValue());
    String path = this.pathField.requireValue();
    Integer port = this.portField.getPort();
    try {
      // Host and port are first tried in an svn URL with root path "/", so a failure here can only
      // be due to them and is tied to the server field.
      RepositoryUrl.create("svn", null, host, port, "/");
    } catch (SVNException svne) {
      throw new CommandException(this.hostField, RepositoryProfileTexts.getInvalidUrlMessage());
    }
    try {
      // The path is then tried with the fixed host "localhost", so a failure is tied to the path
      // field.
      RepositoryUrl.create("svn", null, "localhost", port, path);
    } catch (SVNException svne) {
      throw new CommandException(this.pathField, RepositoryProfileTexts.getInvalidInformationMessage());
    }
    ConnectionProfile profile;
    String scheme;
    // Each branch creates the profile for its protocol and also fixes the scheme string that the
    // final URL check below uses.
    if (this.schemeChoice.getValue() == ProtocolType.HTTP) {
      profile = new HttpRepositoryProfile(this.location.getConnectionContext(), host, path, port, null);
      scheme = "http";
    } else if (this.schemeChoice.getValue() == ProtocolType.HTTPS) {
      profile = new HttpsRepositoryProfile(this.location.getConnectionContext(), host, path, port, null);
      scheme = "https";
    } else if (this.schemeChoice.getValue() == ProtocolType.SVN) {
      profile = new SvnProtocolLocation(this.location.getConnectionContext(), host, path, port, null);
      scheme = "svn";
    } else {
      if (this.schemeChoice.getValue() != ProtocolType.SVN_SSH)
        throw new ConsistencyException();
      // Only the svn+ssh profile carries the tunnel flag, and updateVisibility clears the checkbox
      // for every other protocol.
      boolean useTunnel = this.tunnelOption.isChecked();
      profile = new SshLocation(this.location.getConnectionContext(), host, path, port, useTunnel);
      scheme = "svn+ssh";
    }
    try {
      // The full URL with the chosen scheme is built last and only as a check; a failure is tied
      // to the protocol choice.
      RepositoryUrl.create(scheme, null, host, port, path);
    } catch (SVNException svne) {
      throw new CommandException(this.schemeChoice, RepositoryProfileTexts.getNameLabelHint());
    }
    return profile;
  }

  private void loadFrom(RepositoryUrl url) {
    // Schemes are compared exactly, and any scheme not matched here falls back to HTTP.
    if (url.getScheme().equals("http")) {
      this.schemeChoice.setValue(ProtocolType.HTTP);
    } else if (url.getScheme().equals("https")) {
      this.schemeChoice.setValue(ProtocolType.HTTPS);
    } else if (url.getScheme().equals("svn")) {
      this.schemeChoice.setValue(ProtocolType.SVN);
    } else if (url.getScheme().equals("svn+ssh")) {
      this.schemeChoice.setValue(ProtocolType.SVN_SSH);
      // The URL's user info goes to the wizard's connection page, and a non-null value also checks
      // the tunnel option.
      String tunnel = url.getUserInfo();
      (((ConnectionWizard)getDialog())).setPrivateKeyPath(tunnel);
      this.tunnelOption.setChecked((tunnel != null));
    } else {
      this.schemeChoice.setValue(ProtocolType.HTTP);
    }
    this.hostField.setText(url.getHost());
    this.portField.setPort(url.getPort());
    // The URL path is parsed into a ModelPath and shown by its display name instead of the raw
    // path.
    this.pathField.setText(ModelPath.parse(url.getPath()).getDisplayName());
    // Reapplied after the fields change so the tunnel option and path note match the loaded
    // protocol.
    updateVisibility();
  }

  private void updateVisibility() {
    ProtocolType protocol = (ProtocolType)this.schemeChoice.getValue();
    boolean isSsh = (protocol == ProtocolType.SVN_SSH);
    this.tunnelOption.setVisible(isSsh);
    // Unchecking the hidden box keeps a tunnel choice made under svn+ssh from reaching
    // buildLocation after the protocol changes.
    if (!isSsh)
      this.tunnelOption.setChecked(false);
    this.keyRow.setVisible((protocol == ProtocolType.SVN || isSsh));
  }
}
