package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Where the svn client's configuration and stored credentials are read from.
 */
final class StatusConfig {
    private final File configDirectory;

    private StatusConfig(File configDirectory) {
        this.configDirectory = configDirectory;
    }

    /**
     * The svn client's standard configuration directory.
     */
    static StatusConfig getDefault() {
        return new StatusConfig(SVNWCUtil.getDefaultConfigurationDirectory());
    }

    File getConfigDirectory() {
        return configDirectory;
    }
}
