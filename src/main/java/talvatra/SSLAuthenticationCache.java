/*
 * Supplies SVNKit SSL client authentication per repository profile and tracks which profile each
 * handed-out authentication belongs to. authenticate makes sure the user has seen the connection
 * dialog, builds an SVNSSLAuthentication from the profile's certificate file and passphrase, and
 * records it. release later reports whether that authentication worked, sets the profile's
 * acceptance and stores a label that the next dialog shows as error details. An accepted release
 * sets ACCEPTED, so the next authenticate skips the dialog; a rejected one resets NONE, and the
 * next dialog reports the failure.
 */
package talvatra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;

public final class SSLAuthenticationCache {
    /**
     * Maps each handed-out authentication to its profile until release removes it; guarded by its
     * own monitor.
     */
    private final Map sessionsByAuthentication = new HashMap();

    /**
     * Labels keyed by ClientCertificateData; ConnectionDialogTask reads them.
     */
    final Map labelsByInfo = new HashMap();

    private final ApplicationContext2 sessionProvider;

    private final CredentialsProvider credentialsProvider;

    final ParentWindow context;

    public SSLAuthenticationCache(ApplicationContext2 sessionProvider, CredentialsProvider credentialsProvider, ParentWindow context) {
        this.sessionProvider = sessionProvider;
        this.credentialsProvider = credentialsProvider;
        this.context = context;
    }

    /**
     * Passing clearAuthentication resets acceptance to NONE, which forces the dialog again. Locks
     * are taken in the order class, then profile, then map, so only one authenticate call runs at
     * a time across all caches and the profile cannot change between prompt and use.
     */
    public SVNSSLAuthentication authenticate(RepositoryUrl repositoryUrl, boolean clearAuthentication) throws SVNCancelException {
        HttpsRepositoryProfile profile = (HttpsRepositoryProfile) sessionProvider.getProfile(repositoryUrl);
        ClientCertificateData connector = profile.getConnector();

        if (clearAuthentication) {
            connector.setAcceptance(CertificateAcceptance.NONE);
        }

        synchronized (SSLAuthenticationCache.class) {
            synchronized (profile.getLock()) {
                promptAcceptance(profile);

                SVNSSLAuthentication authentication = createAuthentication(connector, sessionProvider, credentialsProvider, context);

                synchronized (sessionsByAuthentication) {
                    sessionsByAuthentication.put(authentication, profile);
                }

                return authentication;
            }
        }
    }

    /**
     * Returns null for an authentication it did not hand out or has already released.
     */
    public ConnectionProfile release(SVNSSLAuthentication authentication, String label, boolean accepted) {
        synchronized (sessionsByAuthentication) {
            HttpsRepositoryProfile profile = (HttpsRepositoryProfile) sessionsByAuthentication.remove(authentication);

            if (profile == null) {
                return null;
            }

            profile.getConnector().setAcceptance(accepted ? CertificateAcceptance.ACCEPTED : CertificateAcceptance.NONE);
            labelsByInfo.put(profile.getConnector(), label);
            return profile;
        }
    }

    /**
     * Shows the dialog only when acceptance is NONE. Cancelling throws SVNCancelException;
     * confirming moves acceptance to PROMPTED, so later calls skip the dialog until release
     * decides.
     */
    private void promptAcceptance(HttpsRepositoryProfile session) throws SVNCancelException {
        ClientCertificateData connector = session.getConnector();

        if (connector.getAcceptance() != CertificateAcceptance.NONE) {
            return;
        }

        SSLConnectionDialog dialog = (SSLConnectionDialog) Initializer.invokeAndWait(new ConnectionDialogTask(this, session, connector));

        if (dialog == null) {
            throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
        }

        connector.setAcceptance(CertificateAcceptance.PROMPTED);
    }

    /**
     * When a certificate file is set but its passphrase is not stored, it first tries to copy the
     * passphrase from another profile that uses the same file. A CredentialsException while asking
     * for the passphrase cancels the provider and returns null.
     */
    private static SVNSSLAuthentication createAuthentication(ClientCertificateData clientCertificateData, ApplicationContext2 sessionProvider, CredentialsProvider credentialsProvider, ParentWindow context) {
        try {
            CredentialsCallback certificateCredentials = clientCertificateData.getCertificateCredentials();

            if (clientCertificateData.getCertificateFile() != null && !certificateCredentials.isStored()) {
                reuseCredentials(clientCertificateData, sessionProvider);
            }

            return new SVNSSLAuthentication(clientCertificateData.getCertificateFile(), certificateCredentials.getPassword(credentialsProvider.requestPassphrase(context)), false);
        } catch (CredentialsException e) {
            credentialsProvider.cancel();
            return null;
        }
    }

    /**
     * Takes the first HTTPS profile with the same non-null certificate file and stored
     * credentials, and copies its password while keeping this profile's own save choice. The
     * caller's own profile cannot match, since its credentials are not stored. A failure while
     * copying throws ConsistencyException.
     */
    private static void reuseCredentials(ClientCertificateData clientCertificateData, ApplicationContext2 sessionProvider) {
        for (ConnectionProfile s : (List<ConnectionProfile>) sessionProvider.getProfiles()) {
            if (!(s instanceof HttpsRepositoryProfile)) {
                continue;
            }

            HttpsRepositoryProfile session = (HttpsRepositoryProfile) s;
            ClientCertificateData parentCertificateData = session.getConnector();

            if (parentCertificateData.getCertificateFile() != null && parentCertificateData.getCertificateCredentials().isStored()) {
                if (CompareUtil.equalsNullSafe(parentCertificateData.getCertificateFile(), clientCertificateData.getCertificateFile())) {
                    try {
                        CredentialsCallback callback = clientCertificateData.getCertificateCredentials();

                        callback.store(parentCertificateData.getCertificateCredentials().getPassword(null), callback.isSavePassword(), null);

                        return;
                    } catch (CredentialsException e) {
                        throw new ConsistencyException(e);
                    }
                }
            }
        }
    }
}
