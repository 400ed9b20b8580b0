package talvatra;

import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Creates the repository access of the open project: a session source with the project's options
 * and the stored credentials.
 */
final class ProjectContextFactory {
    private final ActionRegistry parent;
    private final MainFrame frame;
    private final TransferStatusPanel transfers;
    private final Object cacheSettings;
    private final Object connectionSettings;
    private final ProjectDefaults defaults;
    private final License license;

    ProjectContextFactory(ActionRegistry parent, MainFrame frame, TransferStatusPanel transfers, Object cacheSettings,
                          Object connectionSettings, ProjectDefaults defaults, License license) {
        this.parent = parent;
        this.frame = frame;
        this.transfers = transfers;
        this.cacheSettings = cacheSettings;
        this.connectionSettings = connectionSettings;
        this.defaults = defaults;
        this.license = license;
    }

    public TaskFactory getRepository() {
        return TaskFactory.create(frame.newTaskManager(), SVNWCUtil.createDefaultAuthenticationManager(), null, null);
    }
}
