package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The SSH login of an svn+ssh profile: the user name and the authentication method (password,
 * private key or tunnel).
 */
public final class ConnectionSettings implements Copyable {
    private String userName;
    private ServerStateListener authentication;

    public ConnectionSettings() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The authentication method: SshPasswordAuthentication, SshKeyAuthentication or
     * TunnelSettings; null before one is chosen.
     */
    public ServerStateListener getAuthentication() {
        return authentication;
    }

    public void setAuthentication(ServerStateListener authentication) {
        this.authentication = authentication;
    }

    public void writeSettings(@NotNull SettingsWriter writer) {
        writer.writeString("userName", userName);
        writer.writeOptionalObject("authentication", authentication);
    }

    public void readSettings(@NotNull Reader reader) throws ReadException {
        userName = reader.readString("userName", userName);
        authentication = (ServerStateListener) reader.readOptionalObject("authentication", authentication);
    }
}
