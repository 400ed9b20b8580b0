/*
 * Task that opens the abort-evaluation dialog and passes it the license checker, parent window and
 * registration source captured at construction.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class AbortEvaluationAction extends Task {

  // Attributes
  private final ParentWindow parent;
  private final LicenseChecker licenseChecker;
  private final RegistrationSource registrationSource;

  public AbortEvaluationAction(@NotNull LicenseChecker licenseChecker, @NotNull ParentWindow parent, @NotNull RegistrationSource registrationSource) {
    this.licenseChecker = licenseChecker;
    this.parent = parent;
    this.registrationSource = registrationSource;
  }

  @Override
  public void run() {
    // A new dialog is built on every run, so no dialog state carries over from one run to the
    // next.
    new AbortEvaluationDialog(licenseChecker, parent, registrationSource).show();
  }
}
