/*
 * Asks the user whether to trust a server fingerprint, either new or changed, and returns true
 * only when the user accepts it.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public interface FingerprintPrompt {
    boolean promptNew(@NotNull RepositoryUrl credentials, @NotNull CertificateFingerprint fingerprint);

    boolean promptChanged(@NotNull RepositoryUrl credentials, @NotNull CertificateFingerprint fingerprint);
}
