package talvatra;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNAuthenticationManager;

/**
 * Authentication from the svn client's stored credentials, for sessions that do not prompt.
 */
final class StatusContext extends DefaultSVNAuthenticationManager {
    private StatusContext(StatusConfig config) {
        super(config.getConfigDirectory(), true, null, null);
    }

    static StatusContext create(StatusConfig config) {
        return new StatusContext(config);
    }
}
