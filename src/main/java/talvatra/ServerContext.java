package talvatra;

import javax.swing.Timer;

/**
 * The application services the command server and the operations it starts work with. The start
 * of the program implements it.
 */
public interface ServerContext {
    EditionCheck getTimerService();

    ApplicationSettings2 getRepository();

    SettingsSource getEnvironment();

    Accelerators getConfigurator();

    ProjectContext getStatusCache();

    ListenerRegistry getStatusListener();

    MessageSourceFactoryList getUpdater();

    FilterSource getClock();

    /**
     * The edition check of the views that commands open.
     */
    EditionCheck getTimer();

    Logger2 getLogger();

    ClientContext getMergeInfo();

    /**
     * The timer that scheduled work starts and stops.
     */
    Timer getApplication();

    OperationPanelSource getCacheService();

    CacheSettings getCacheSettings();

    StatusCacheSettings getStatusCacheSettings();

    AppContext getSettings();

    CheckoutSettingsHolder getStatusServiceRef();

    ApplicationContext getApplicationContext();

    ProjectList getPreferences();

    MessageAreaFactory getNotifier();

    LogCache2 getFileSystem();

    /**
     * Builds a new operation context whose dialogs open over the given parent.
     */
    OperationContext createContext(ParentWindow parent);

    ApplicationSettings getCacheProvider();

    /**
     * The repository profiles.
     */
    ApplicationContext2 getClientFactory();

    MenuItemSource getCommandRunner();

    /**
     * The tunnel manager of svn:// repositories reached through tunnels.
     */
    ConnectionHandler getEnvironmentFrame();

    LogSettings getLogSettings();

    ConfigurationSource getStatusService();

    ViewState getViewState();

    /**
     * Opens the main window on a directory.
     */
    FrameOpener getWorkspace();

    /**
     * The dispatcher that the command handlers are registered with.
     */
    OsxServiceDispatcher getDispatcher();

    /**
     * Ends the program.
     */
    void exit();
}
