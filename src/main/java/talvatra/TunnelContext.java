package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * What a task factory needs to reach repositories through tunnels: the repository profiles, which
 * name the tunnel of each svn:// repository, and the tunnel manager that opens them.
 */
final class TunnelContext {
    private final ApplicationContext2 profiles;
    private final ConnectionHandler tunnelManager;

    TunnelContext(@NotNull ApplicationContext2 profiles, @NotNull ConnectionHandler tunnelManager) {
        this.profiles = profiles;
        this.tunnelManager = tunnelManager;
    }

    ApplicationContext2 getProfiles() {
        return profiles;
    }

    ConnectionHandler getTunnelManager() {
        return tunnelManager;
    }

    /**
     * Opens the tunnel of the url's svn:// profile when the profile opens it before connecting.
     */
    void open(RepositoryUrl url) {
        ConnectionProfile profile = profiles.findProfile(url);
        if (profile instanceof SvnProtocolLocation && ((SvnProtocolLocation) profile).getTunnel().isEnabled()) {
            tunnelManager.openTunnel(((SvnProtocolLocation) profile).getTunnel(), false, profile.getUrl());
        }
    }
}
