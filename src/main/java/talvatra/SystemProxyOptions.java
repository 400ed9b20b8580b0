package talvatra;

/**
 * Session options that take the proxy from the Java system properties http.proxyHost,
 * http.proxyPort, http.proxyUser and http.proxyPassword.
 */
final class SystemProxyOptions implements SessionOptions {
    public ProxyInfo getProxyInfo() {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            return null;
        }
        int port = 80;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            // the default HTTP port applies
        }
        return new SystemProxyInfo(host, port, System.getProperty("http.proxyUser"), System.getProperty("http.proxyPassword"));
    }

    /**
     * One proxy read from the system properties.
     */
    static final class SystemProxyInfo implements ProxyInfo {
        private final String host;
        private final int port;
        private final String user;
        private final String password;

        SystemProxyInfo(String host, int port, String user, String password) {
            this.host = host;
            this.port = port;
            this.user = user;
            this.password = password;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public String getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }
    }
}
