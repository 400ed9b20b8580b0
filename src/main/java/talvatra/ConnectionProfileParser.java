package talvatra;

import java.util.Date;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;

/**
 * Makes a connection profile for a typed repository URL, such as the one of a quick checkout.
 */
final class ConnectionProfileParser {
    private ConnectionProfileParser() {
    }

    /**
     * The secrets of the profile, if the connection asks for any, come from the factory's store.
     *
     * @throws SVNException when there is no URL
     */
    static ConnectionProfile fromUrl(RepositoryFactory factory, RepositoryUrl url) throws SVNException {
        if (url == null) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.BAD_URL, "No repository URL given."));
        }
        return new UrlProfile(url);
    }

    /**
     * A profile that holds only its URL; its name is the URL's text.
     */
    static final class UrlProfile implements ConnectionProfile {
        private RepositoryUrl url;
        private String name;
        private final Date lastUsed = new Date();

        UrlProfile(RepositoryUrl url) {
            this.url = url;
            this.name = url.getDisplayName();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RepositoryUrl getUrl() {
            return url;
        }

        public void setUrl(String url) {
            try {
                this.url = RepositoryUrl.parse(url);
            } catch (SVNException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        public Date getLastUsed() {
            return lastUsed;
        }
    }
}
