/*
 * Adapts one connection profile to SVNKit's authentication manager contract. SVNKit asks it for a
 * proxy manager, a trust manager, credentials by kind, timeouts and a tunnel connector, and each
 * answer depends on which profile subtype is held. Credentials come only from
 * getFirstAuthentication, because getNextAuthentication never offers another attempt.
 * acknowledgeAuthentication stores SVNKit's error in lastError and records acceptance on the
 * profile. While that error is set, every later credentials request throws it at once.
 */
package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNAuthenticationException;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.wc.SVNErrorManager;
import org.tmatesoft.svn.core.io.SVNRepository;

final class RepositoryAuthenticationProvider implements AuthPrompter, CredentialsProvider, RepositoryAuthenticationManager {

    private final ConnectionProfile profile;
    final ParentWindow context;
    /**
     * Error from the latest acknowledgement; it is null when that acknowledgement passed no error,
     * so a later clean acknowledgement clears an earlier failure.
     */
    private SVNErrorMessage lastError;

    public RepositoryAuthenticationProvider(final ConnectionProfile profile, final ParentWindow window) {
        this.profile = profile;
        context = window;
    }

    /**
     * Each call yields a new request bound to the given window; the SSL path passes one to the
     * certificate password lookup.
     */
    public CredentialsRequest createConnection(final ParentWindow window) {
        return new CredentialsRequest(window);
    }

    public void resetState() {
    }

    public Object requestPassphrase(final ParentWindow window) {
        return createConnection(window);
    }

    public void cancel() {
        resetState();
    }

    /**
     * There is no proxy manager for profiles outside AbstractRepositoryProfile or for profiles
     * without proxy settings. When a proxy user is set but its password is null, the login dialog
     * is produced through Initializer.invokeAndWait before the adapter is built. A closed dialog
     * and a cancelled save both reach SVNKit as SVNCancelException with code CANCELLED.
     */
    public ISVNProxyManager getProxyManager(final SVNURL url) throws SVNException {
        if (!(profile instanceof AbstractRepositoryProfile)) {
            return null;
        }
        final ProxySettings settings = ((AbstractRepositoryProfile) profile).getProxy();
        if (settings == null) {
            return null;
        }

        if (settings.getUser() != null && settings.getPassword() == null) {
            final ProxyLoginDialog dialog = (ProxyLoginDialog) Initializer.invokeAndWait(new ProxyAuthenticationCallback(this, settings));
            if (dialog == null) {
                throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
            }
            try {
                dialog.saveCredentials();
            } catch (final CancelledException e) {
                throw new SVNCancelException(SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication cancelled"));
            }
        }

        return new SvnProxyManagerAdapter(settings, this, context);
    }

    /**
     * Only HTTPS profiles get a trust manager. It is built from the profile and a
     * FingerprintPrompter tied to this provider's window.
     */
    public TrustManager getTrustManager(final SVNURL url) {
        if (!(profile instanceof HttpsRepositoryProfile)) {
            return null;
        }
        final HttpsRepositoryProfile httpsRepositoryProfile = (HttpsRepositoryProfile) profile;
        return new CertificateTrustManager(httpsRepositoryProfile, new FingerprintPrompter(context));
    }

    /**
     * This fails at once with the stored error after an acknowledgement reported one; otherwise it
     * converts the URL and builds credentials for the kind, ignoring the realm. Null means no
     * credentials for this kind, for example SSL on a profile that is not HTTPS.
     */
    public SVNAuthentication getFirstAuthentication(final String kind, final String realm, final SVNURL url) throws SVNException {
        if (lastError != null) {
            throw new SVNAuthenticationException(lastError);
        }
        final SVNAuthentication authentication = createAuthentication(kind, RepositoryUrl.fromSvnUrl(url));
        if (authentication != null) {
            return authentication;
        }
        return null;
    }

    public SVNAuthentication getNextAuthentication(final String kind, final String realm, final SVNURL url) throws SVNException {
        if (lastError != null) {
            throw new SVNAuthenticationException(lastError);
        }
        // No second attempt is made: the failure is raised as an authentication error that names
        // the realm.
        SVNErrorManager.authenticationFailed("Authentication required for ''{0}''", realm);
        return null;
    }

    /**
     * SVNKit calls this after each use of credentials. The error is kept even when accepted is
     * true. Acceptance is written only where both the credentials type and the profile type match;
     * for example, password credentials on an SvnProfile mark that profile's credentials accepted
     * or not.
     */
    public void acknowledgeAuthentication(
            final boolean accepted,
            final String kind,
            final String realm,
            final SVNErrorMessage error,
            final SVNAuthentication authentication) {
        lastError = error;

        if (authentication instanceof SVNPasswordAuthentication && profile instanceof SvnProfile) {
            ((SvnProfile) profile).getCredentials().setAccepted(accepted);
        }
        if (authentication instanceof SVNSSHAuthentication && profile instanceof SshLocation) {
            ((SshLocation) profile).getConnectionSettings().setAcceptance(accepted ? AcceptanceState.ACCEPTED : AcceptanceState.REJECTED);
        }
        if (authentication instanceof SVNSSLAuthentication && profile instanceof HttpsRepositoryProfile) {
            ((HttpsRepositoryProfile) profile).getConnector().getCertificateCredentials().setAccepted(accepted);
        }
    }

    public void acknowledgeTrustManager(final TrustManager trustManager) {
    }

    public void setAuthenticationProvider(final ISVNAuthenticationProvider svnAuthenticationProvider) {
    }

    public boolean isAuthenticationForced() {
        return false;
    }

    /**
     * Both timeouts come from the shared ConnectionTimeouts instance and are the same for every
     * repository.
     */
    public int getReadTimeout(final SVNRepository repository) {
        return ConnectionTimeouts.getInstance().getReadTimeout();
    }

    public int getConnectTimeout(final SVNRepository repository) {
        return ConnectionTimeouts.getInstance().getConnectTimeout();
    }

    /**
     * The connector is chosen from the profile alone; the URL is not used.
     */
    public ISVNConnector createTunnelConnector(final SVNURL url) {
        return TunnelConnectorFactory.create(profile);
    }

    /**
     * A URL that RepositoryUrl cannot convert gives null, meaning no credentials. PASSWORD and
     * USERNAME cast the profile directly, so they require an SvnProfile and an SshLocation. SSH
     * and SSL check the profile type first and otherwise fall through to null. SSH credentials
     * take their port from the converted URL.
     */
    private SVNAuthentication createAuthentication(final String kind, final RepositoryUrl repositoryUrl) throws SVNException {
        if (repositoryUrl == null) {
            return null;
        }

        if (kind.equals(ISVNAuthenticationManager.PASSWORD)) {
            return PasswordAuthentications.create((SvnProfile) profile, this, context);
        }
        if (kind.equals(ISVNAuthenticationManager.USERNAME)) {
            return SshAuthenticationManager.createUserNameAuthentication((SshLocation) profile);
        }
        if (kind.equals(ISVNAuthenticationManager.SSH) && profile instanceof SshLocation) {
            return SshAuthenticationManager.createAuthentication(((SshLocation) profile).getConnectionSettings(), repositoryUrl.getPort(), null, false, repositoryUrl, this, context);
        }
        if (kind.equals(ISVNAuthenticationManager.SSL) && profile instanceof HttpsRepositoryProfile) {
            return createSslAuthentication(((HttpsRepositoryProfile) profile).getConnector(), this, context);
        }
        return null;
    }

    /**
     * The certificate password is looked up with a new request on the window. A CancelledException
     * there becomes an SVNCancelException.
     */
    private static SVNSSLAuthentication createSslAuthentication(
            final ClientCertificateData settings, final AuthPrompter accessor, final ParentWindow context) throws SVNException {
        try {
            return new SVNSSLAuthentication(settings.getCertificateFile(), settings.getCertificateCredentials().getPassword(accessor.createConnection(context)), false);

        } catch (final CancelledException e) {
            throw new SVNCancelException();
        }
    }
}
