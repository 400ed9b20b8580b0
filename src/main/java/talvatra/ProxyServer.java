/*
 * Holds one proxy configuration, persisted under the keys name, host, port and user. The password
 * lives in a credentials holder that the environment creates, saves and loads. getCredentials
 * creates that holder lazily, and getPassword reads through it.
 */
package talvatra;

/**
 * One configured HTTP proxy: its name, server, port and login. The password is kept in a
 * credentials holder of the environment's store.
 */
public final class ProxyServer implements ProxySettings, Displayable {
    private final Environment environment;
    private String name;
    private String host;
    /**
     * 3128 is the port used when neither the settings nor the editor supply one.
     */
    private int port = 3128;
    private String username;
    private CredentialsCallback credentials;

    public ProxyServer(Environment environment) {
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Created on first use, so never null.
     */
    public synchronized CredentialsCallback getCredentials() {
        // The method is synchronized so that concurrent first calls create only one holder.
        if (credentials == null) {
            credentials = environment.create();
        }
        return credentials;
    }

    public String getPassword() {
        return getCredentials().getPassword(null);
    }

    /**
     * The name, or host:port for a proxy without a name.
     */
    public String getDisplayName() {
        // An unnamed proxy with host gw and the default port displays as gw:3128; a null host
        // would give null:3128.
        return name != null ? name : host + ":" + port;
    }

    public String getLabel() {
        return getDisplayName();
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeString("name", name);
        writer.writeString("host", host);
        writer.writeInt("port", port);
        writer.writeString("user", username);
        // The field is passed as is, so it may still be null if getCredentials was never called.
        environment.saveCredentials(writer, "password", credentials);
    }

    public void readSettings(Reader reader) {
        name = reader.readString("name", name);
        host = reader.readString("host", host);
        port = reader.readInt("port", port);
        username = reader.readString("user", username);
        credentials = environment.loadCredentials(reader, "password");
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
