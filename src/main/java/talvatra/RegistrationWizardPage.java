/*
 * Registration source for the registration wizard: it supplies fixed texts, installs a chosen
 * license, and afterwards offers a restart that disposes the parent window.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RegistrationWizardPage implements RegistrationSource {

  private final ParentWindow parent;
  private final EditionFormatter editionFormatter;
  private final ApplicationContext applicationContext;

  public RegistrationWizardPage(@NotNull ParentWindow parent, @NotNull EditionFormatter editionFormatter, @NotNull ApplicationContext applicationContext) {
    this.parent = parent;
    this.editionFormatter = editionFormatter;
    this.applicationContext = applicationContext;
  }

  public String getProductName() {
    return "TalvaTra";
  }

  /**
   * Returns the page heading.
   */
  public String getVersion() {
    return "Register TalvaTra Professional/Enterprise";
  }

  /**
   * Returns the explanation of why a license is needed after the evaluation.
   */
  public String getEdition() {
    return "To use the professional features after the evaluation period, you need to purchase a TalvaTra Professional license.";
  }

  /**
   * Returns the instructions for saving and selecting the license file.
   */
  public String getVendor() {
    return "After purchase you have received an e-mail with an attached license file. Save the license file on your disk and select it below.";
  }

  public EditionFormatter getRequestBuilder() {
    return editionFormatter;
  }

  public void applyLicense(ParentWindow parentWindow, LicenseResult data) {
    // Installation is delegated to LicenseInstaller with this page's formatter and the given
    // window.
    LicenseInstaller.apply(data, editionFormatter, parentWindow);
  }

  public void showMessage(String message, ParentWindow parentWindow) {
    // Shows the message together with the restart notice and the platform-dependent instructions,
    // with Exit Now and Exit Later as the buttons.
    final ActivationDialog dialog = new ActivationDialog(
            MessageDialog.DEFAULT_STYLE, message, LicenseMessages.getRestartMessage(), LicenseMessages.getRestartInstructions(applicationContext),
            LicenseMessages.getExitNowLabel(), LicenseMessages.getExitLaterLabel(), true, parentWindow
    );

    // A true result disposes the window given at construction, not the parentWindow argument the
    // dialog was shown over.
    if (dialog.show()) {
      parent.getWindow().dispose();
    }
  }
}
