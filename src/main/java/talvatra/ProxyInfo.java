package talvatra;

/**
 * A proxy server with its credentials.
 */
public interface ProxyInfo {
    String getHost();

    int getPort();

    String getUser();

    String getPassword();
}
