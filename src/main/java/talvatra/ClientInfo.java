package talvatra;

/**
 * How the client identifies itself to servers.
 */
public interface ClientInfo {
    String getUserAgent();
}
