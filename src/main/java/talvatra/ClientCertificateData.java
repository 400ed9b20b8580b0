/*
 * Holds the SSL state of one profile: the client certificate file, its passphrase callback, the
 * pinned server fingerprint and how far the user has accepted the connection. The trust manager
 * and SSLAuthenticationCache read and change it under the profile's lock. save and load keep all
 * four under fixed keys.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class ClientCertificateData implements Copyable {
    private final CredentialsFactory certificateFactory;

    private File certificateFile;

    private CredentialsCallback certificateCredentials;

    private CertificateFingerprint fingerprint;

    private CertificateAcceptance acceptance;

    public ClientCertificateData(CredentialsFactory certificateFactory) {
        this.certificateFactory = certificateFactory;
    }

    public File getCertificateFile() {
        return certificateFile;
    }

    public void setCertificateFile(File certificateFile) {
        this.certificateFile = certificateFile;
    }

    /**
     * Created from the factory on first use, so callers get the same callback each time until load
     * replaces it.
     */
    public CredentialsCallback getCertificateCredentials() {
        if (certificateCredentials == null) {
            certificateCredentials = certificateFactory.create();
        }

        return certificateCredentials;
    }

    public CertificateFingerprint getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(CertificateFingerprint fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * A null value, as before any load or set, is reported as NONE.
     */
    public synchronized CertificateAcceptance getAcceptance() {
        if (acceptance == null) {
            acceptance = CertificateAcceptance.NONE;
        }

        return acceptance;
    }

    /**
     * ACCEPTED marks the credentials stored and NONE unmarks them; PROMPTED leaves the stored flag
     * as it was.
     */
    public synchronized void setAcceptance(CertificateAcceptance acceptance) {
        this.acceptance = acceptance;

        if (acceptance == CertificateAcceptance.ACCEPTED) {
            FieldUtils.setStored(certificateCredentials, true);
        } else if (acceptance == CertificateAcceptance.NONE) {
            FieldUtils.setStored(certificateCredentials, false);
        }
    }

    public void save(@NotNull SettingsWriter writer) {
        Settings2.writeFile(writer, "clientCertificate", certificateFile);
        certificateFactory.saveCredentials(writer, "clientCertificatePassword", certificateCredentials);
        // Written under "fingerprint-md5" and "fingerprint-sha".
        CertificateFingerprint.save(fingerprint, writer, "fingerprint");
        CertificateAcceptance.save(writer, "accepted", acceptance);
    }

    public void load(@NotNull Reader reader) throws ReadException {
        // The current file and acceptance act as defaults when their keys are missing, while the
        // fingerprint becomes null unless both of its keys are present.
        certificateFile = Settings2.readFile(reader, "clientCertificate", getCertificateFile());
        certificateCredentials = certificateFactory.loadCredentials(reader, "clientCertificatePassword");
        fingerprint = CertificateFingerprint.load(reader, "fingerprint");
        acceptance = CertificateAcceptance.load(reader, "accepted", acceptance);
    }
}
