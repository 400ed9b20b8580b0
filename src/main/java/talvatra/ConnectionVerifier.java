/*
 * Checks, as a background SVN operation, that each connection profile can be reached, and can
 * rewrite a profile's URL to its repository root. For each profile, runOperation opens a tunnel
 * when the profile is an SvnProtocolLocation with an enabled tunnel, opens the repository and
 * tests the connection. It then either replaces the URL with the root when rootOnly is set, or
 * fails if nothing exists at the URL. The tunnel is closed in a finally block, and the callback is
 * queued once for each profile that passes.
 */
package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class ConnectionVerifier extends SvnOperation {

    private static final Logger LOG = LoggerFactory.getLogger("talvatra.repository");

    private final Runnable callback;
    private final boolean rootOnly;
    private final List connections;
    private final ConnectionHandler tunnelManager;

    public ConnectionVerifier(ConnectionProfile connection, Repository2 repository, ParentWindow windowFactory, Runnable callback, boolean rootOnly, ConnectionHandler tunnelManager) {
        // Wraps the single profile in a one-element list and delegates to the list constructor.
        this(Collections.singletonList(connection), repository, windowFactory, callback, rootOnly, tunnelManager);
        //noinspection ConstantConditions
        if (repository == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        //noinspection ConstantConditions
        if (windowFactory == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
    }

    public ConnectionVerifier(List connections, Repository2 repository, ParentWindow windowFactory, Runnable callback, boolean rootOnly, ConnectionHandler tunnelManager) {
        super(repository, windowFactory);

        //noinspection ConstantConditions
        if (repository == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        //noinspection ConstantConditions
        if (windowFactory == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        this.connections = connections;
        this.callback = callback;
        this.rootOnly = rootOnly;
        this.tunnelManager = tunnelManager;
    }

    @Override
    protected void runOperation(Repository repositoryProvider, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        // Profiles are checked in list order, and the first exception ends the loop: later
        // profiles are not checked and no callback is queued for the failing one.
        for (Iterator iterator = connections.iterator(); iterator.hasNext();) {
            ConnectionProfile connection = (ConnectionProfile) iterator.next();

            LOG.info("Verifying connection to " + connection.getUrl().asString());

            monitor.setStatus(RepositoryProfileTexts.getVerifyingConnectionMessage());

            openTunnel(connection, tunnelManager);

            try {
                SVNRepository svnRepository = repositoryProvider.openRepository(connection.getUrl(), false);
                svnRepository.testConnection();

                if (rootOnly) {
                    // The profile is changed in place, so a URL pointing below the repository root
                    // becomes the root URL itself.
                    connection.setUrl(RepositoryUrl.of(svnRepository.getRepositoryRoot(true)).asString());
                } else if (svnRepository.checkPath("", -1) == SVNNodeKind.NONE) {
                    throw new MultiRepositoryException(connection.getUrl() + " does not exist.");
                }
            } finally {
                // Runs even when the test throws, so a tunnel opened for a failing profile is
                // still closed.
                closeTunnel(connection, tunnelManager);
            }

            // Queued for later rather than called here, once per verified profile; with three
            // profiles that all pass, the callback runs three times.
            Initializer.invokeLater(callback);
        }
    }

    private static void openTunnel(ConnectionProfile connectionController, ConnectionHandler tunnelManager) {
        if (!(connectionController instanceof SvnProtocolLocation)) {
            return;
        }

        SvnProtocolLocation serverConnection = (SvnProtocolLocation) connectionController;
        TunnelSpec tunnel = serverConnection.getTunnel();

        if (!tunnel.isEnabled()) {
            return;
        }

        // Profiles that are not an SvnProtocolLocation, or whose tunnel is disabled, returned
        // above without any tunnel being opened.
        tunnelManager.openTunnel(tunnel, false, connectionController.getUrl());
    }

    private static void closeTunnel(ConnectionProfile connectionController, ConnectionHandler tunnelManager) {
        if (!(connectionController instanceof SvnProtocolLocation)) {
            return;
        }

        SvnProtocolLocation serverConnection = (SvnProtocolLocation) connectionController;
        if (!serverConnection.getTunnel().isEnabled()) {
            return;
        }

        // Uses the same two guards as openTunnel, so only tunnels that were opened get closed; the
        // tunnel is picked by the port of the profile's URL.
        tunnelManager.closeTunnel(connectionController.getUrl().toSvnUrl().getPort(), true);
    }
}
