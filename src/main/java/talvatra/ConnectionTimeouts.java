package talvatra;

/**
 * The timeouts of repository connections, in milliseconds: the system properties
 * talvatra.connectTimeout and talvatra.readTimeout, else a minute to connect and an hour to wait
 * for an answer (as the svn client's http-timeout default).
 */
final class ConnectionTimeouts {
    private static final ConnectionTimeouts INSTANCE = new ConnectionTimeouts(
            TextUtil.getIntProperty("talvatra.connectTimeout", 0, Integer.MAX_VALUE, 60 * 1000),
            TextUtil.getIntProperty("talvatra.readTimeout", 0, Integer.MAX_VALUE, 3600 * 1000));

    private final int connectTimeout;
    private final int readTimeout;

    private ConnectionTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    static ConnectionTimeouts getInstance() {
        return INSTANCE;
    }

    int getConnectTimeout() {
        return connectTimeout;
    }

    int getReadTimeout() {
        return readTimeout;
    }
}
