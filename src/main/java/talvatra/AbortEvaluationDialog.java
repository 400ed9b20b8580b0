package talvatra;

import java.io.File;

/**
 * Asks whether to end the evaluation and go over to the free Foundation edition. On yes the
 * evaluation licence file is removed, so the next start runs as the Foundation edition.
 */
final class AbortEvaluationDialog {
    private final LicenseChecker licenseChecker;
    private final ParentWindow parent;

    AbortEvaluationDialog(LicenseChecker licenseChecker, ParentWindow parent, RegistrationSource registrationSource) {
        this.licenseChecker = licenseChecker;
        this.parent = parent;
    }

    void show() {
        boolean enterprise = licenseChecker.getLicense().isEnterprise();
        int answer = Dialogs.choose(LicenseMessages.getAbortEvaluationTitle(),
                LicenseMessages.getAbortConfirmation(enterprise),
                LicenseMessages.getAbortProgressMessage(enterprise),
                LicenseMessages.getAbortEvaluationLabel(),
                LicenseMessages.getContinueLabel(),
                true, parent);
        if (answer != MessageDialog.YES) {
            return;
        }
        File licenseFile = licenseChecker.getLicenseFile();
        if (licenseFile.isFile() && !licenseFile.delete()) {
            Dialogs.showError(LicenseMessages.getAbortEvaluationTitle(), "The licence file " + licenseFile + " could not be removed.", null, false, parent);
            return;
        }
        Dialogs.showMessage(LicenseMessages.getAbortEvaluationTitle(), LicenseMessages.getRestartMessage(), null, false, parent);
    }
}
