package talvatra;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Authenticates the Subversion requests of a project with what the svn client's configuration
 * directory holds: stored credentials, proxies and timeouts from its servers file. Credentials
 * given during the session are kept in memory and stored there too.
 */
final class ProjectRequest extends DefaultSVNAuthenticationManager {
    private ProjectRequest() {
        super(SVNWCUtil.getDefaultConfigurationDirectory(), true, null, (String) null);
    }

    /**
     * The profiles, the fallback profile and the owner window are for the per-profile
     * authentication that RepositoryAuthenticationProvider gives; this manager does not use them
     * yet.
     */
    static ProjectRequest create(RequestOptions options, ApplicationContext2 profiles, ConnectionProfile fallback, ParentWindow owner) {
        return new ProjectRequest();
    }
}
