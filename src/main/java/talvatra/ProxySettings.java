package talvatra;

/**
 * The proxy a connection uses: its server and credentials.
 */
public interface ProxySettings {
    String getHost();

    int getPort();

    String getUser();

    String getPassword();
}
