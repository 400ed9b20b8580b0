package talvatra;

/**
 * Opens and closes the configured tunnels (local port forwardings) that svn:// profiles connect
 * through, and the svnserve that a profile starts itself.
 */
interface ConnectionHandler {
    /**
     * Opens the profile's tunnel for a connection to url: the configured tunnel of its name, or the
     * profile's own svnserve when it names the directory served; a tunnel already open is reused.
     */
    void openTunnel(TunnelSpec tunnel, boolean interactive, RepositoryUrl url);

    /**
     * Closes the tunnel listening on the given local port.
     */
    void closeTunnel(int port, boolean force);
}
