package talvatra;

/**
 * The proxy a connection uses: its server and credentials.
 */
public interface ProxySettings extends Copyable {
    /**
     * The name the user knows the proxy by; the server unless a configuration names it.
     */
    default String getName() {
        return getHost();
    }

    String getHost();

    int getPort();

    String getUser();

    String getPassword();

    /**
     * The holder of the proxy's password.
     */
    CredentialsCallback getCredentials();
}
