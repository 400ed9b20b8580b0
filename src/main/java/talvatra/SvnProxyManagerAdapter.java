package talvatra;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.auth.ISVNProxyManager;

/**
 * Adapts a ProxySettings to SVNKit's proxy manager interface.
 */
public final class SvnProxyManagerAdapter implements ISVNProxyManager {
    private final ProxySettings proxy;
    private final PasswordPrompt passwordPrompt;
    private final ParentWindow context;

    public SvnProxyManagerAdapter(ProxySettings proxy, PasswordPrompt passwordPrompt, ParentWindow context) {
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
     * Prompts on every call in order to decrypt the stored secret. If the user cancels, the prompt
     * is reset and null is returned in place of a password.
     */
    public String getProxyPassword() {
        try {
            return proxy.getSecret().decrypt(passwordPrompt.prompt(context));
        } catch (AuthCancelledException exception) {
            passwordPrompt.reset();
            return null;
        }
    }

    /**
     * Records only whether the proxy was accepted; the error message is ignored.
     */
    public void acknowledgeProxyContext(boolean accepted, SVNErrorMessage message) {
        proxy.setAck(accepted ? ProxyAck.ACCEPTED : ProxyAck.REJECTED);
    }
}
