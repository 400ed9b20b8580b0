package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Creates the client sessions that commands run on. Without an authentication manager of its
 * own, a session uses the credentials the Subversion configuration directory caches.
 */
final class CommandFactory {
    private final Executor executor;
    private final ClientFactory clientFactory;
    private final ISVNAuthenticationManager authenticationManager;
    private final ParentWindow parent;

    private CommandFactory(Executor executor, ClientFactory clientFactory, ISVNAuthenticationManager authenticationManager,
                           ParentWindow parent) {
        this.executor = executor;
        this.clientFactory = clientFactory;
        this.authenticationManager = authenticationManager;
        this.parent = parent;
    }

    public static CommandFactory create(Executor executor, ClientFactory clientFactory,
                                        ISVNAuthenticationManager authenticationManager, ParentWindow parent) {
        return new CommandFactory(executor, clientFactory, authenticationManager, parent);
    }

    /**
     * A new session with the given options.
     */
    public Repository createRepository(ISVNOptions options) {
        ISVNAuthenticationManager manager = authenticationManager != null ? authenticationManager
                : SVNWCUtil.createDefaultAuthenticationManager();
        return new SvnSession(manager, options);
    }

    public Executor getExecutor() {
        return executor;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public ParentWindow getParentWindow() {
        return parent;
    }
}
