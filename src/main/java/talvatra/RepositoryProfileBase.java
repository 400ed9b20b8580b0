package talvatra;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * The common part of the repository profiles: the profile's name, the server (host, port), the
 * path on it, the repository path below that, the user name, when the profile was last used and
 * whether the user accepted its connection. Subclasses build the URL for their scheme.
 */
public abstract class RepositoryProfileBase implements RepositoryProfile, Copyable {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.profiles");

    private final Environment environment;
    private String name;
    private String host;
    private String path;
    private Integer port;
    private String repositoryPath;
    private String userName;
    private Date lastUsed;
    private boolean accepted;

    RepositoryProfileBase(Environment environment) {
        this.environment = environment;
    }

    protected RepositoryProfileBase(Environment environment, String host, String path, Integer port, String repositoryPath) {
        this.environment = environment;
        this.host = host;
        this.path = path;
        this.port = port;
        this.repositoryPath = repositoryPath;
    }

    /**
     * The URL of the profile's server path for the subclass's scheme.
     */
    protected abstract RepositoryUrl buildUrl() throws SVNException;

    public final Environment getEnvironment() {
        return environment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Null when the profile's parts do not form a valid URL.
     */
    public RepositoryUrl getUrl() {
        try {
            return buildUrl();
        } catch (SVNException e) {
            LOG.debug("Invalid URL of profile " + name, e);
            return null;
        }
    }

    /**
     * Takes host, port, path and (when given) user name from the encoded URL.
     */
    public void setUrl(String url) {
        try {
            SVNURL svnUrl = SVNURL.parseURIEncoded(url);
            host = svnUrl.getHost();
            port = svnUrl.hasPort() ? Integer.valueOf(svnUrl.getPort()) : null;
            path = svnUrl.getPath();
            if (svnUrl.getUserInfo() != null) {
                userName = svnUrl.getUserInfo();
            }
        } catch (SVNException e) {
            throw new IllegalArgumentException("Invalid URL '" + url + "'", e);
        }
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public void setLastUsed(Date lastUsed) {
        this.lastUsed = lastUsed;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The path on the server, e.g. "/svn/project".
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Null for the scheme's default port.
     */
    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * The repository root's path below the server path; null when not known.
     */
    public String getRepositoryPath() {
        return repositoryPath;
    }

    public void setRepositoryPath(String repositoryPath) {
        this.repositoryPath = repositoryPath;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void writeSettings(@NotNull SettingsWriter writer) {
        writer.writeString("name", name);
        writer.writeString("host", host);
        writer.writeString("path", path);
        writer.writeInt("port", port != null ? port.intValue() : -1);
        writer.writeString("repositoryPath", repositoryPath);
        writer.writeString("userName", userName);
        writer.writeString("lastUsed", lastUsed != null ? String.valueOf(lastUsed.getTime()) : null);
        writer.writeBoolean("accepted", accepted);
    }

    public void readSettings(@NotNull Reader reader) throws ReadException {
        name = reader.readString("name", name);
        host = reader.readString("host", host);
        path = reader.readString("path", path);
        int storedPort = reader.readInt("port", port != null ? port.intValue() : -1);
        port = storedPort >= 0 ? Integer.valueOf(storedPort) : null;
        repositoryPath = reader.readString("repositoryPath", repositoryPath);
        userName = reader.readString("userName", userName);
        String time = reader.readString("lastUsed", null);
        try {
            lastUsed = time != null ? new Date(Long.parseLong(time)) : lastUsed;
        } catch (NumberFormatException e) {
            throw new ReadException("Invalid time '" + time + "' of profile " + name);
        }
        accepted = reader.readBoolean("accepted", accepted);
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(getUrl());
    }
}
