/*
 * A task that asks the user to confirm a server fingerprint seen for the first time; it uses
 * milder wording than ChangedFingerprintPrompt and passes false as the dialog flag.
 */
package talvatra;

class NewFingerprintPrompt implements Producible {
    final RepositoryUrl credentials;

    final CertificateFingerprint fingerprint;

    final FingerprintPrompter prompter;

    NewFingerprintPrompt(FingerprintPrompter prompter, RepositoryUrl credentials, CertificateFingerprint fingerprint) {
        this.prompter = prompter;
        this.credentials = credentials;
        this.fingerprint = fingerprint;
    }

    public FingerprintDialog produce() {
        FingerprintDialog dialog = new FingerprintDialog(credentials, fingerprint, "Is the following server fingerprint correct?",
                "When in doubt, contact your server administrator.", false, prompter.context);

        // The dialog is returned only when confirmed; null makes promptNew return false.
        return dialog.showModal() ? dialog : null;
    }
}
