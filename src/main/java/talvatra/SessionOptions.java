package talvatra;

/**
 * The connection options of a session.
 */
public interface SessionOptions {
    /**
     * The proxy to connect through, or null for a direct connection.
     */
    ProxyInfo getProxyInfo();
}
