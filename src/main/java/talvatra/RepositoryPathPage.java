/*
 * Last wizard step, where the profile gets its name. It shows the profile's URL and a name panel
 * seeded with the profile's current name. Leaving through cancel first saves the profile and then
 * copies the entered name into it. An error keeps the page open.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class RepositoryPathPage extends ValidatedStep {
  private final ProfileNamePanel urlModel = new ProfileNamePanel();
  private final ProfileSaver profileSaver;
  private final ParentWindow errorReporter;
  private CheckBox urlField;
  private ConnectionProfile location;

  public RepositoryPathPage(ProfileSaver profileSaver, ConnectionWizard wizard, ParentWindow errorReporter) {
    super(RepositoryProfileTexts.getNameTitle(), wizard);
    this.profileSaver = profileSaver;
    this.errorReporter = errorReporter;
  }

  @Override
  public String getDescription() {
    return RepositoryProfileTexts.getProfileNameDescription();
  }

  @Override
  public JComponent createComponent(Container container) {
    if (container == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    JComponent panel = ComponentFactory.createPanel(container);
    this.urlField = CheckBox.create("URL", panel);
    JComponent nameComponent = this.urlModel.createComponent(panel);
    this.urlModel.registerComponents(getChangeRegistry());
    GridLayoutBuilder layout = new GridLayoutBuilder(panel);
    layout.addColumn();
    layout.addGapColumn();
    layout.addFillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    // The URL field sits at row 0, column 0, and the name panel below it at row 2.
    layout.add(this.urlField, 0, 0);
    layout.add(nameComponent, 2, 0, 1, 3);
    if (panel == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return panel;
  }

  @Override
  public void next() {
    // This page never moves forward; next always throws.
    throw new ConsistencyException();
  }

  @Override
  public void cancel() {
    // A failed save shows an error and leaves the dialog open, because super.cancel is skipped.
    if (!validateLocation())
      return;
    super.cancel();
  }

  @Override
  public void onShow() {
    super.onShow();
    // Refilled on every show, since setLocation may have replaced the profile in between; location
    // must be set before the page is shown.
    this.urlField.setText(this.location.getUrl().getUrlString());
  }

  public void setLocation(ConnectionProfile profile) {
    this.location = profile;
    // An edited profile's name is shown, so that Finish keeps it.
    this.urlModel.setDefaults(profile.getName(), null);
  }

  private boolean validateLocation() {
    try {
      (this.profileSaver).save(this.location, null, null);
      // Runs only after save returned, so a failed save leaves the profile's name unchanged.
      this.location.setName(this.urlModel.getProfileName());
      return true;
    } catch (CommandException exception) {
      (new ErrorDialogPresenter(this.errorReporter)).show(exception);
    }
    return false;
  }
}
