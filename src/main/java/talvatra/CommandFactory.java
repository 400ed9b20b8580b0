package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSLAuthentication;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.io.ISVNTunnelProvider;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The authentication of the client sessions that commands run on: a URL of a repository profile
 * logs in with the profile's credentials and settings; any other URL with those of the Subversion
 * configuration directory, as the command-line client uses them.
 */
class CommandFactory implements ISVNAuthenticationManager, ISVNTunnelProvider {
    private final ISVNAuthenticationManager delegate = SVNWCUtil.createDefaultAuthenticationManager();
    private final ApplicationContext2 profiles;
    private final ParentWindow parent;
    private final Map profileManagers = new HashMap();
    private final Map realmManagers = new HashMap();
    private SshAuthenticationManager sshManager;
    private SSLAuthenticationCache sslManager;

    CommandFactory(ApplicationContext2 profiles, ParentWindow parent) {
        this.profiles = profiles;
        this.parent = parent;
    }

    /**
     * @param executor  the executor that sessions run their background work on
     * @param profiles  the repository profiles the sessions connect with
     * @param provider  a provider that asks for missing credentials; null for none
     * @param parent    the owner of dialogs about the connection
     */
    public static CommandFactory create(Executor executor, ApplicationContext2 profiles, ISVNAuthenticationProvider provider,
                                        ParentWindow parent) {
        CommandFactory factory = new CommandFactory(profiles, parent);
        if (provider != null) {
            factory.setAuthenticationProvider(provider);
        }
        return factory;
    }

    public ApplicationContext2 getProfiles() {
        return profiles;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }

    public void setAuthenticationProvider(ISVNAuthenticationProvider provider) {
        delegate.setAuthenticationProvider(provider);
    }

    /**
     * The authentication of the profile whose URL holds the url; the configuration directory's
     * when no profile does.
     */
    private synchronized ISVNAuthenticationManager managerFor(SVNURL url) {
        ConnectionProfile profile = url != null && profiles != null ? profiles.findProfile(RepositoryUrl.of(url)) : null;
        if (profile == null) {
            return delegate;
        }
        ISVNAuthenticationManager manager = (ISVNAuthenticationManager) profileManagers.get(profile);
        if (manager == null) {
            manager = new RepositoryAuthenticationProvider(profile, parent);
            profileManagers.put(profile, manager);
        }
        return manager;
    }

    private synchronized ISVNAuthenticationManager managerFor(String realm, SVNURL url) {
        ISVNAuthenticationManager manager = managerFor(url);
        // A URL above the profile's, such as the repository root that the browser lists, logs in
        // as the profile did in the same realm.
        if (manager == delegate && realmManagers.get(realm) != null) {
            manager = (ISVNAuthenticationManager) realmManagers.get(realm);
        }
        realmManagers.put(realm, manager);
        return manager;
    }

    /**
     * The tunnel of the profile whose URL holds the url; null when it connects directly. A URL
     * above the profile's goes through the profile's tunnel in the same realm, which for svn+ssh is
     * the protocol, host and port, as SVNKit names it.
     */
    public ISVNConnector createTunnelConnector(SVNURL url) {
        String realm = url.getProtocol() + "://" + url.getHost() + (url.hasPort() ? ":" + url.getPort() : "");
        ISVNAuthenticationManager manager = managerFor(realm, url);
        return manager instanceof ISVNTunnelProvider ? ((ISVNTunnelProvider) manager).createTunnelConnector(url) : null;
    }

    public ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
        return managerFor(url).getProxyManager(url);
    }

    public TrustManager getTrustManager(SVNURL url) throws SVNException {
        return managerFor(url).getTrustManager(url);
    }

    public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        SshAuthenticationManager ssh = sshManagerFor(kind, realm, url);
        if (ssh != null) {
            return ssh.getAuthentication(RepositoryUrl.of(url), false);
        }
        SSLAuthenticationCache ssl = sslManagerFor(kind, realm, url);
        if (ssl != null) {
            return ssl.authenticate(RepositoryUrl.of(url), false);
        }
        return managerFor(realm, url).getFirstAuthentication(kind, realm, url);
    }

    public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        SshAuthenticationManager ssh = sshManagerFor(kind, realm, url);
        if (ssh != null) {
            // The rejected login is asked for again.
            return ssh.getAuthentication(RepositoryUrl.of(url), true);
        }
        SSLAuthenticationCache ssl = sslManagerFor(kind, realm, url);
        if (ssl != null) {
            // The rejected certificate is asked for again.
            return ssl.authenticate(RepositoryUrl.of(url), true);
        }
        return managerFor(realm, url).getNextAuthentication(kind, realm, url);
    }

    /**
     * The SSH login of an svn+ssh profile, which asks the user in the SSH dialog when it is not
     * known or was rejected; null for other kinds and URLs.
     */
    private synchronized SshAuthenticationManager sshManagerFor(String kind, String realm, SVNURL url) {
        ISVNAuthenticationManager manager = managerFor(realm, url);
        if (!ISVNAuthenticationManager.SSH.equals(kind) || !(manager instanceof AuthPrompter)
                || !(profiles.findProfile(RepositoryUrl.of(url)) instanceof SshLocation)) {
            return null;
        }
        if (sshManager == null) {
            sshManager = new SshAuthenticationManager(profiles, profiles.getTunnels(), (AuthPrompter) manager, parent);
        }
        return sshManager;
    }

    /**
     * The client certificate of an https profile, which asks the user in the SSL dialog when it is
     * not known or was rejected; null for other kinds and URLs.
     */
    private synchronized SSLAuthenticationCache sslManagerFor(String kind, String realm, SVNURL url) {
        ISVNAuthenticationManager manager = managerFor(realm, url);
        if (!ISVNAuthenticationManager.SSL.equals(kind) || !(manager instanceof CredentialsProvider)
                || !(profiles.findProfile(RepositoryUrl.of(url)) instanceof HttpsRepositoryProfile)) {
            return null;
        }
        if (sslManager == null) {
            sslManager = new SSLAuthenticationCache(profiles, (CredentialsProvider) manager, parent);
        }
        return sslManager;
    }

    public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage,
                                          SVNAuthentication authentication) throws SVNException {
        ISVNAuthenticationManager manager;
        synchronized (this) {
            manager = (ISVNAuthenticationManager) realmManagers.get(realm);
        }
        SshAuthenticationManager ssh;
        SSLAuthenticationCache ssl;
        synchronized (this) {
            ssh = sshManager;
            ssl = sslManager;
        }
        if (ssh != null && authentication instanceof SVNSSHAuthentication
                && ssh.release((SVNSSHAuthentication) authentication, errorMessage != null ? errorMessage.getMessage() : null, accepted) != null) {
            return;
        }
        if (ssl != null && authentication instanceof SVNSSLAuthentication
                && ssl.release((SVNSSLAuthentication) authentication, errorMessage != null ? errorMessage.getMessage() : null, accepted) != null) {
            return;
        }
        (manager != null ? manager : delegate).acknowledgeAuthentication(accepted, kind, realm, errorMessage, authentication);
    }

    public void acknowledgeTrustManager(TrustManager manager) {
        delegate.acknowledgeTrustManager(manager);
    }

    public boolean isAuthenticationForced() {
        return delegate.isAuthenticationForced();
    }

    public int getReadTimeout(SVNRepository repository) {
        return delegate.getReadTimeout(repository);
    }

    public int getConnectTimeout(SVNRepository repository) {
        return delegate.getConnectTimeout(repository);
    }
}
