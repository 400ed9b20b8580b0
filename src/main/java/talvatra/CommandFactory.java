package talvatra;

import javax.net.ssl.TrustManager;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationProvider;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The authentication of the client sessions that commands run on: the credentials and server
 * settings of the Subversion configuration directory, as the command-line client uses them.
 */
final class CommandFactory implements ISVNAuthenticationManager {
    private final ISVNAuthenticationManager delegate = SVNWCUtil.createDefaultAuthenticationManager();
    private final ApplicationContext2 profiles;
    private final ParentWindow parent;

    private CommandFactory(ApplicationContext2 profiles, ParentWindow parent) {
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

    public ISVNProxyManager getProxyManager(SVNURL url) throws SVNException {
        return delegate.getProxyManager(url);
    }

    public TrustManager getTrustManager(SVNURL url) throws SVNException {
        return delegate.getTrustManager(url);
    }

    public SVNAuthentication getFirstAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        return delegate.getFirstAuthentication(kind, realm, url);
    }

    public SVNAuthentication getNextAuthentication(String kind, String realm, SVNURL url) throws SVNException {
        return delegate.getNextAuthentication(kind, realm, url);
    }

    public void acknowledgeAuthentication(boolean accepted, String kind, String realm, SVNErrorMessage errorMessage,
                                          SVNAuthentication authentication) throws SVNException {
        delegate.acknowledgeAuthentication(accepted, kind, realm, errorMessage, authentication);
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
