package talvatra;

import java.io.File;

/**
 * A tunnel: a named command (with parameters that may contain TunnelVariables) that opens a local
 * port forwarding or starts a local svnserve. An svn:// profile holds one to say which tunnel it
 * opens before connecting and whether that happens automatically; an svn+ssh login of the kind
 * Tunnel holds the one whose command line is its connection.
 */
public final class TunnelSpec implements Copyable, Displayable {
    private String name;
    private String command;
    private String variables;
    private boolean autoStart;
    private File repositoryRoot;

    public TunnelSpec() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The command line program, e.g. "ssh".
     */
    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * The parameters of the command; they may contain the TunnelVariables placeholders.
     */
    public String getVariables() {
        return variables;
    }

    public void setVariables(String variables) {
        this.variables = variables;
    }

    /**
     * Whether the tunnel is opened before a connection of its profile.
     */
    public boolean isEnabled() {
        return autoStart;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * The repository root a locally started svnserve serves; null for a plain tunnel.
     */
    public File getRepositoryRoot() {
        return repositoryRoot;
    }

    public void setRepositoryRoot(File repositoryRoot) {
        this.repositoryRoot = repositoryRoot;
    }

    public String getLabel() {
        return name;
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeString("name", name);
        writer.writeString("command", command);
        writer.writeString("parameters", variables);
        writer.writeBoolean("autoStart", autoStart);
        writer.writeFile("repositoryRoot", repositoryRoot);
    }

    public void readSettings(Reader reader) {
        name = reader.readString("name", name);
        command = reader.readString("command", command);
        variables = reader.readString("parameters", variables);
        autoStart = reader.readBoolean("autoStart", autoStart);
        repositoryRoot = reader.readFile("repositoryRoot", repositoryRoot);
    }

    @Override
    public String toString() {
        return name;
    }
}
