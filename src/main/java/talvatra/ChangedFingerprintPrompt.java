/*
 * A task that shows the warning dialog for a server fingerprint that differs from the stored one;
 * FingerprintPrompter runs it through Initializer.invokeAndWait.
 */
package talvatra;

class ChangedFingerprintPrompt implements Producible {
    final RepositoryUrl credentials;

    final CertificateFingerprint fingerprint;

    final FingerprintPrompter prompter;

    ChangedFingerprintPrompt(FingerprintPrompter prompter, RepositoryUrl credentials, CertificateFingerprint fingerprint) {
        this.prompter = prompter;
        this.credentials = credentials;
        this.fingerprint = fingerprint;
    }

    public FingerprintDialog produce() {
        FingerprintDialog dialog = new FingerprintDialog(credentials, fingerprint, "The server fingerprint has changed! Is the change correct?",
                "This might indicate a security problem! When in doubt, contact your server administrator.", true, prompter.context);

        // Returns the dialog only when the user confirmed it; null means rejected, which
        // promptChanged reports as false.
        return dialog.showModal() ? dialog : null;
    }
}
