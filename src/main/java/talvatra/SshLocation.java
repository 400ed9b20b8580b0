package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * A repository profile for svn+ssh: the server path, the SSH login (user name, password or key
 * file, and whether the host key was accepted), or a tunnel of the Subversion configuration that
 * the program does not log in through itself.
 */
public final class SshLocation extends RepositoryProfileBase {
    private SshAuthenticationInfo connectionSettings;
    private final Object lock = new Object();
    private boolean tunnel;
    private String keyFile;

    SshLocation(Environment environment) {
        super(environment);
        this.connectionSettings = new SshAuthenticationInfo(new CredentialsStore());
    }

    public SshLocation(Environment environment, String host, String path, Integer port, boolean tunnel) {
        super(environment, host, path, port, null);
        this.connectionSettings = new SshAuthenticationInfo(new CredentialsStore());
        this.tunnel = tunnel;
    }

    protected RepositoryUrl buildUrl() throws SVNException {
        return RepositoryUrl.create("svn+ssh", getUserName(), getHost(), getPort(), getPath());
    }

    /**
     * The SSH login of the profile and whether its host was accepted.
     */
    public SshAuthenticationInfo getConnectionSettings() {
        return connectionSettings;
    }

    /**
     * Held while the login of the profile is asked for, so it is asked for once at a time.
     */
    public Object getLock() {
        return lock;
    }

    public String getLoginName() {
        return connectionSettings.getLoginName();
    }

    /**
     * True when the connection goes through a tunnel of the Subversion configuration.
     */
    public boolean isTunnel() {
        return tunnel;
    }

    /**
     * The private key file; null when the login uses a password.
     */
    public String getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(String keyFile) {
        this.keyFile = keyFile;
    }

    public void writeSettings(@NotNull SettingsWriter writer) {
        super.writeSettings(writer);
        writer.writeBoolean("tunnel", tunnel);
        writer.writeString("keyFile", keyFile);
        writer.writeObject("connector", connectionSettings);
    }

    public void readSettings(@NotNull Reader reader) throws ReadException {
        super.readSettings(reader);
        tunnel = reader.readBoolean("tunnel", tunnel);
        keyFile = reader.readString("keyFile", keyFile);
        connectionSettings = (SshAuthenticationInfo) reader.readObject("connector", connectionSettings);
    }
}
