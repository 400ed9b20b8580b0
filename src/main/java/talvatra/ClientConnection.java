package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.internal.wc.SVNConfigFile;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.util.Version;

/**
 * The connection settings of the Subversion client: the network timeout of the [global] section
 * of the configuration's servers file, and how the client names itself to servers.
 */
public final class ClientConnection implements ClientInfo {
    private static final ClientConnection DEFAULT = new ClientConnection(SVNWCUtil.getDefaultConfigurationDirectory());

    private final File configurationDirectory;

    public ClientConnection(File configurationDirectory) {
        this.configurationDirectory = configurationDirectory;
    }

    public static ClientConnection getDefault() {
        return DEFAULT;
    }

    /**
     * The http-timeout in seconds; 0 when the servers file sets none, so the default applies.
     */
    public int getTimeout() {
        File servers = new File(configurationDirectory, "servers");
        if (!servers.isFile()) {
            return 0;
        }
        String value = new SVNConfigFile(servers).getPropertyValue("global", "http-timeout");
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public ClientInfo getClientInfo() {
        return this;
    }

    public String getUserAgent() {
        return "TalvaTra (SVNKit " + Version.getVersionString() + ")";
    }
}
