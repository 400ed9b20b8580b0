package talvatra;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;

/**
 * Adapts a ProxySettings to SVNKit's proxy manager interface.
 */
public final class SvnProxyManagerAdapter implements ISVNProxyManager {
    private final ProxySettings proxy;
    private final AuthPrompter passwordPrompt;
    private final ParentWindow context;

    public SvnProxyManagerAdapter(ProxySettings proxy, AuthPrompter passwordPrompt, ParentWindow context) {
        this.proxy = proxy;
        this.passwordPrompt = passwordPrompt;
        this.context = context;
    }

    public String getProxyHost() {
        return proxy.getHost();
    }

    public int getProxyPort() {
        return proxy.getPort();
    }

    public String getProxyUserName() {
        return proxy.getUser();
    }

    /**
     * Reads the proxy's secret on every call, asking the user over the context window where that
     * is needed. If the user cancels, the prompter is reset and null is returned in place of a
     * password.
     */
    public String getProxyPassword() {
        try {
            return proxy.getCredentials().getPassword(passwordPrompt.createConnection(context));
        } catch (CancelledException exception) {
            passwordPrompt.resetState();
            return null;
        }
    }

    /**
     * Records only whether the proxy accepted the secret (a rejected one is forgotten); the error
     * message is ignored.
     */
    public void acknowledgeProxyContext(boolean accepted, SVNErrorMessage message) {
        proxy.getCredentials().setAccepted(accepted);
    }
}
