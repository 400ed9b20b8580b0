package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * A repository profile for the svn:// protocol (svnserve). It may name a tunnel that is opened
 * before connecting.
 */
public final class SvnProtocolLocation extends AbstractRepositoryProfile {
    private TunnelSpec tunnel;

    SvnProtocolLocation(Environment environment) {
        super(environment);
    }

    public SvnProtocolLocation(Environment environment, String host, String path, Integer port, String repositoryPath) {
        super(environment, host, path, port, repositoryPath);
    }

    @Override
    protected RepositoryUrl buildUrl() throws SVNException {
        return RepositoryUrl.create("svn", getUserName(), getHost(), getPort(), getPath());
    }

    /**
     * The tunnel settings; created on first use, so never null.
     */
    public synchronized TunnelSpec getTunnel() {
        if (tunnel == null) {
            tunnel = new TunnelSpec();
        }
        return tunnel;
    }

    @Override
    public void writeSettings(@NotNull SettingsWriter writer) {
        super.writeSettings(writer);
        writer.writeOptionalObject("tunnel", tunnel);
    }

    @Override
    public void readSettings(@NotNull Reader reader) throws ReadException {
        super.readSettings(reader);
        tunnel = (TunnelSpec) reader.readOptionalObject("tunnel", tunnel);
    }
}
