/*
 * Decides whether to trust a server by pinning the fingerprint of the first certificate in the
 * chain, per repository profile. On each handshake that fingerprint is compared with the one held
 * in the profile's ClientCertificateData. An unknown or changed fingerprint is shown to the user
 * through FingerprintPrompt, and it is stored only if the user accepts it.
 */
package talvatra;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import org.tmatesoft.svn.core.internal.util.SVNSSLUtil;

public final class CertificateTrustManager implements X509TrustManager {
    private final FingerprintPrompt fingerprintPrompt;

    private final HttpsRepositoryProfile session;

    public CertificateTrustManager(HttpsRepositoryProfile session, FingerprintPrompt fingerprintPrompt) {
        this.session = session;
        this.fingerprintPrompt = fingerprintPrompt;
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // An empty chain is refused at once, since there is no certificate to fingerprint.
        if (chain.length == 0) {
            throw new SVNSSLUtil.CertificateNotTrustedException("Can't trust empty certificate list.", null);
        }

        // Holding the profile lock makes compare, prompt and store one step, so concurrent
        // handshakes on one profile see a single prompt and then the fingerprint it stored.
        synchronized (session.getLock()) {
            ClientCertificateData connector = session.getConnector();
            CertificateFingerprint remote = CertificateFingerprint.fromCertificate(chain[0]);
            CertificateFingerprint existing = connector.getFingerprint();

            if (existing == null) {
                if (!fingerprintPrompt.promptNew(session.getUrl(), remote)) {
                    throw new SVNSSLUtil.CertificateNotTrustedException("Fingerprint has not been accepted.", null);
                }

                connector.setFingerprint(remote);
            } else if (!CertificateFingerprint.matches(existing, remote)) {
                if (!fingerprintPrompt.promptChanged(session.getUrl(), remote)) {
                    throw new SVNSSLUtil.CertificateNotTrustedException("Fingerprint has not been accepted.", null);
                }

                connector.setFingerprint(remote);
            }
        }
    }

    public HttpsRepositoryProfile getSession() {
        return session;
    }
}
