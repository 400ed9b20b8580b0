package talvatra;

/**
 * The proxy settings of a session's proxy info.
 */
final class DefaultProxySettings implements ProxySettings {
    private final ProxyInfo info;

    DefaultProxySettings(ProxyInfo info) {
        this.info = info;
    }

    public String getHost() {
        return info.getHost();
    }

    public int getPort() {
        return info.getPort();
    }

    public String getUser() {
        return info.getUser();
    }

    public String getPassword() {
        return info.getPassword();
    }
}
