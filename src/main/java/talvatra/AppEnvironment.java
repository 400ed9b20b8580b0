package talvatra;

/**
 * What the start hands the project window: the program's settings and their sources, the key
 * map, the licence, the project list, the event bus and the shared services of the windows. Views
 * register with it to follow changes of the settings.
 */
public interface AppEnvironment extends ListenerRegistry {
    AppInfo getActionRegistry();

    ApplicationSettings2 getSettings();

    ApplicationSettings getApplicationSettings();

    SettingsSource getSettingsSource();

    Dispatcher getDispatcher();

    ProjectDefaults getRepositoryAccess();

    WorkingCopies getLocator();

    ListenerRegistry getSelectionBroker();

    FilterSource getTreeSettings();

    LicenseChecker getLicenseManager();

    License getLicenseCheck();

    StatusOptions getStatusSettings();

    RepositoryCache createRepositoryCache(MainFrame frame, Context context, ProjectWindow window, TreeTableView services);

    ClientContext getEventBus();

    RefreshQueue getTableSettings();

    ProjectNotifier getDefaultSettings();

    MessageAreaFactory getCommandSettings();

    UiSettings getToolBarSettings();

    Object getWorkingCopyRegistry();

    FileMonitor getRootWatcher();

    /**
     * The status cache the local models of a project read statuses from.
     */
    StatusCacheFactory getCacheSettings();

    ProjectList getProjectRegistry();

    ConnectionContext getConnectionSettings();

    /**
     * The program's services as the command server holds them: the checkout settings and the
     * operation contexts of the wizards the main window opens.
     */
    ServerContext getServerContext();

    /**
     * What the repository browser windows work with.
     */
    BrowserContext getBrowserContext();
}
