package talvatra;

import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The tunnel of an svn+ssh profile that connects through a tunnel of the svn client's
 * configuration ([tunnels] in its config file).
 */
final class TunnelConnectorFactory {
    private TunnelConnectorFactory() {
    }

    /**
     * The configured tunnel for the profile's URL; null for profiles that connect directly, so
     * SVNKit uses its own connection.
     */
    static ISVNConnector create(ConnectionProfile profile) {
        if (!(profile instanceof SshLocation) || !((SshLocation) profile).isTunnel()) {
            return null;
        }
        return SVNWCUtil.createDefaultOptions(true).createTunnelConnector(profile.getUrl().toSvnUrl());
    }
}
