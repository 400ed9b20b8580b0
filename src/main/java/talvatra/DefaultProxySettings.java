package talvatra;

/**
 * The proxy settings of a session's proxy info.
 */
final class DefaultProxySettings implements ProxySettings {
    private final ProxyInfo info;
    private CredentialsCallback credentials;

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

    /**
     * The password of the proxy info, as known before.
     */
    public synchronized CredentialsCallback getCredentials() {
        if (credentials == null) {
            credentials = new CredentialsCallback(info.getPassword());
        }
        return credentials;
    }
}
