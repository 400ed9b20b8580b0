package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.ISVNTunnelProvider;

/**
 * The authentication of the connections to one repository profile, as SVNKit asks for it,
 * including the tunnel an svn+ssh profile may go through.
 */
interface RepositoryAuthenticationManager extends ISVNAuthenticationManager, ISVNTunnelProvider {
}
