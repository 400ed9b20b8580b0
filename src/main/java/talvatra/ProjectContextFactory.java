package talvatra;

/**
 * Creates the repository access of the open project: a session source with the project's options,
 * the credentials of the repository profiles, the tunnels, and the window's transfer display.
 */
final class ProjectContextFactory {
    private final ActionRegistry parent;
    private final MainFrame frame;
    private final TransferStatusPanel transfers;
    private final ConnectionContext connectionSettings;

    /**
     * The status cache, the defaults and the licence are applied through the frame's task
     * manager, which carries the project's settings.
     */
    ProjectContextFactory(ActionRegistry parent, MainFrame frame, TransferStatusPanel transfers, StatusCacheFactory cacheSettings,
                          ConnectionContext connectionSettings, ProjectDefaults defaults, License license) {
        this.parent = parent;
        this.frame = frame;
        this.transfers = transfers;
        this.connectionSettings = connectionSettings;
    }

    public TaskFactory getRepository() {
        TaskManager manager = frame.newTaskManager();
        ApplicationContext2 profiles = connectionSettings.getConfiguration();
        ProjectRequest request = ProjectRequest.create(RequestOptions.defaults(), profiles, null, parent);
        manager.add(request);
        return TaskFactory.create(manager, request, transfers, new TunnelContext(profiles, connectionSettings.getTunnelManager()));
    }
}
