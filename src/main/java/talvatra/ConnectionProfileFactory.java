package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a new repository profile of the kind that the URL's scheme needs, pointing at the
 * URL's server and path.
 */
final class ConnectionProfileFactory {
    private ConnectionProfileFactory() {
    }

    /**
     * Null for a scheme no profile supports.
     */
    static ConnectionProfile create(@NotNull Environment environment, @NotNull RepositoryUrl url) {
        String scheme = url.getScheme();
        String host = url.getHost();
        String path = url.getPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        Integer port = url.getPort();
        RepositoryProfileBase profile;
        if ("http".equals(scheme)) {
            profile = new HttpRepositoryProfile(environment, host, path, port, null);
        } else if ("https".equals(scheme)) {
            profile = new HttpsRepositoryProfile(environment, host, path, port, null);
        } else if ("svn".equals(scheme)) {
            profile = new SvnProtocolLocation(environment, host, path, port, null);
        } else if ("svn+ssh".equals(scheme)) {
            profile = new SshLocation(environment, host, path, port, false);
        } else {
            return null;
        }
        if (url.getUserInfo() != null) {
            profile.setUserName(url.getUserInfo());
        }
        return profile;
    }
}
