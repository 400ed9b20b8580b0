package talvatra;

import java.text.ParseException;
import java.util.List;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnector;
import org.tmatesoft.svn.core.internal.io.svn.ISVNConnectorFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNAbstractTunnelConnector;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryImpl;
import org.tmatesoft.svn.core.io.ISVNTunnelProvider;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The tunnel of an svn+ssh profile: the tunnel chosen for its login, whose command line is the
 * connection, or a tunnel of the svn client's configuration ([tunnels] in its config file). As
 * SVNKit's connector factory it asks the connection's authentication manager for that tunnel first.
 */
final class TunnelConnectorFactory implements ISVNConnectorFactory {
    private TunnelConnectorFactory() {
    }

    /**
     * Makes SVNKit's svn connections go through the tunnels of their profiles.
     */
    static void install() {
        SVNRepositoryFactoryImpl.setup(new TunnelConnectorFactory());
    }

    public ISVNConnector createConnector(SVNRepository repository) throws SVNException {
        ISVNAuthenticationManager manager = repository.getAuthenticationManager();
        ISVNConnector tunnel = manager instanceof ISVNTunnelProvider
                ? ((ISVNTunnelProvider) manager).createTunnelConnector(repository.getLocation()) : null;
        return tunnel != null ? tunnel : ISVNConnectorFactory.DEFAULT.createConnector(repository);
    }

    /**
     * The configured tunnel for the profile's URL; null for profiles that connect directly, so
     * SVNKit uses its own connection.
     */
    static ISVNConnector create(ConnectionProfile profile) {
        if (!(profile instanceof SshLocation)) {
            return null;
        }
        SshLocation location = (SshLocation) profile;
        ServerStateListener login = location.getConnectionSettings().getAuthMethod();
        if (login instanceof TunnelSettings && ((TunnelSettings) login).getTunnel() != null) {
            return new CommandConnector(((TunnelSettings) login).getTunnel(), location.getLoginName());
        }
        if (!location.isTunnel()) {
            return null;
        }
        return SVNWCUtil.createDefaultOptions(true).createTunnelConnector(profile.getUrl().toSvnUrl());
    }

    /**
     * Runs the tunnel's command line, its variables replaced by the connection's values, as the
     * connection; the server at its end (svnserve -t) serves the user the tunnel logged in as.
     */
    private static final class CommandConnector extends SVNAbstractTunnelConnector {
        private final TunnelSpec tunnel;
        private final String user;

        CommandConnector(TunnelSpec tunnel, String user) {
            this.tunnel = tunnel;
            this.user = user;
        }

        public void open(SVNRepositoryImpl repository) throws SVNException {
            SVNURL url = repository.getLocation();
            List command;
            try {
                command = TunnelManager.commandLine(tunnel, url.getHost(), url.getPort(), user);
            } catch (ParseException e) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.EXTERNAL_PROGRAM, e.getMessage()));
            }
            repository.setExternalUserName(user != null ? user : "");
            open(repository, (String[]) command.toArray(new String[command.size()]));
        }

        public void handleExceptionOnOpen(SVNRepositoryImpl repository, SVNException exception) throws SVNException {
            throw exception;
        }
    }
}
