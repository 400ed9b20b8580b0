/*
 * Implements FingerprintPrompt with modal dialogs. Each prompt wraps a dialog task and runs it
 * through Initializer.invokeAndWait, so the calling thread waits until the user answers; in
 * CertificateTrustManager that thread is the handshake. A non-null result means the user confirmed
 * the dialog.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class FingerprintPrompter implements FingerprintPrompt {
    final ParentWindow context;

    public FingerprintPrompter(@NotNull ParentWindow context) {
        this.context = context;
    }

    public boolean promptChanged(@NotNull RepositoryUrl credentials, @NotNull CertificateFingerprint fingerprint) {
        return Initializer.invokeAndWait(new ChangedFingerprintPrompt(this, credentials, fingerprint)) != null;
    }

    public boolean promptNew(@NotNull RepositoryUrl credentials, @NotNull CertificateFingerprint fingerprint) {
        return Initializer.invokeAndWait(new NewFingerprintPrompt(this, credentials, fingerprint)) != null;
    }
}
