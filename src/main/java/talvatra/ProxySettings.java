package talvatra;

/**
 * The proxy a connection uses: its server and credentials.
 */
public interface ProxySettings extends Copyable {
    String getHost();

    int getPort();

    String getUser();

    String getPassword();
}
