package talvatra;

/**
 * Opens and closes the configured tunnels (local port forwardings) that svn:// profiles connect
 * through.
 */
interface ConnectionHandler {
    /**
     * Opens the named tunnel for a connection to url; a tunnel already open is reused.
     */
    void openTunnel(String name, boolean interactive, RepositoryUrl url);

    /**
     * Closes the tunnel listening on the given local port.
     */
    void closeTunnel(int port, boolean force);
}
