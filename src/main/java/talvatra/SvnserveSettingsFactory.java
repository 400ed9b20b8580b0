package talvatra;

/**
 * Creates the empty svnserve setup settings that a "SvnserveSettings" entry is read into.
 */
final class SvnserveSettingsFactory implements Factory {
    public Copyable create() {
        return new ProxyConfig();
    }
}
