/*
 * Serves as the single object behind the command server's service interfaces, mostly by delegating
 * each getter to the wrapped Application and by returning itself for the interfaces it implements
 * directly. It owns a few objects created once per instance: the edition check over the licence
 * manager, the message source factory list, the job manager handed to operation contexts and
 * output panels, and a dispatcher with a separate job manager. Other results, such as project
 * contexts, operation contexts, output panels and the about task, are built anew on each call.
 */
package talvatra;

import javax.swing.Timer;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * What the command server and the commands it runs for the shell work with: the program's
 * settings, licence, profiles and caches as the start loaded them, the output windows of the
 * commands, and the main window.
 */
final class ServerEnvironment implements ServerContext, ApplicationServices, MergeInfoProvider, CheckoutSettingsHolder,
                                         LogSettings, ApplicationContext, MenuItemSource, OperationPanelSource {
    private final Application application;
    private final EditionCheck editionCheck;
    private final MessageSourceFactoryList messageSources = new MessageSourceFactoryList();
    /**
     * One job manager shared by every operation context and output panel created here, and also
     * returned by getSettings.
     */
    private final RunnableManager jobs = RunnableManager.createDefault();
    /**
     * The dispatcher runs on its own RunnableManager, not on jobs.
     */
    private final OsxServiceDispatcher dispatcher = new OsxServiceDispatcher(RunnableManager.createDefault());
    /**
     * Runs while the jobs of the shell's commands run (their executors start and stop it).
     */
    private final Timer busyTimer;

    ServerEnvironment(@NotNull Application application, @NotNull Timer busyTimer) {
        this.application = application;
        // Built once, so getTimerService and getTimer return the same instance.
        this.editionCheck = new Application.LiveEditionCheck(application.getLicenseManager());
        this.busyTimer = busyTimer;
    }

    public EditionCheck getTimerService() {
        return editionCheck;
    }

    public ApplicationSettings2 getRepository() {
        return application.getSettings();
    }

    public SettingsSource getEnvironment() {
        return application.getSettingsSource();
    }

    public Accelerators getConfigurator() {
        return application.getAccelerators();
    }

    public ProjectContext getStatusCache() {
        // A new ProjectContext on each call, with this object as its services.
        return new ProjectContext(this);
    }

    public ListenerRegistry getStatusListener() {
        return application;
    }

    public MessageSourceFactoryList getUpdater() {
        return messageSources;
    }

    public FilterSource getClock() {
        return application.getTreeSettings();
    }

    public EditionCheck getTimer() {
        return editionCheck;
    }

    public Logger2 getLogger() {
        return AppInfo.getInstance();
    }

    public ClientContext getMergeInfo() {
        return application.getEventBus();
    }

    /**
     * Returns the busy timer passed to the constructor, not the Application.
     */
    public Timer getApplication() {
        return busyTimer;
    }

    public OperationPanelSource getCacheService() {
        return this;
    }

    public CacheSettings getCacheSettings() {
        return application.getStatusCacheService();
    }

    public StatusCacheSettings getStatusCacheSettings() {
        return application.getSettings().getActionSettings().getStatusCacheSettings();
    }

    public AppContext getSettings() {
        // The job manager itself is what is returned as the AppContext.
        return jobs;
    }

    public CheckoutSettingsHolder getStatusServiceRef() {
        return this;
    }

    public ApplicationContext getApplicationContext() {
        return this;
    }

    public ProjectList getPreferences() {
        return application.getProjectRegistry();
    }

    public MessageAreaFactory getNotifier() {
        return application.getCommandSettings();
    }

    public LogCache2 getFileSystem() {
        return application.getLogCache();
    }

    public OperationContext createContext(ParentWindow parent) {
        ConnectionStore connections = application.getConnectionSettings();
        ApplicationSettings2 settings = application.getSettings();
        // Both the profiles dialog and the operation context are built anew on each call; parent
        // goes only to the profiles dialog, while the context shares jobs and editionCheck with
        // the rest of this environment.
        ConnectionSaver profilesDialog = new ConnectionSaver(connections, connections.getConfiguration(), connections.getTunnelManager(),
                settings.getSvnserveSettings(), settings.getWindowBounds(), settings.getDateFormatSettings().getDateTimeFormat(),
                this, jobs, parent);
        return new OperationContext(profilesDialog, this, application.getRepositoryAccess(), application.getLogCache(),
                application.getCommandSettings(), settings, editionCheck, jobs);
    }

    public ApplicationSettings getCacheProvider() {
        return application.getApplicationSettings();
    }

    public ApplicationContext2 getClientFactory() {
        return application.getConnectionSettings().getConfiguration();
    }

    public MenuItemSource getCommandRunner() {
        return this;
    }

    public ConnectionHandler getEnvironmentFrame() {
        return application.getConnectionSettings().getTunnelManager();
    }

    public LogSettings getLogSettings() {
        return this;
    }

    public ConfigurationSource getStatusService() {
        return application.getRepositoryAccess();
    }

    /**
     * The main window's view, refreshed after the commands' operations; null while it is not
     * open.
     */
    public ViewState getViewState() {
        MainFrame frame = application.getMainFrame();
        // The main frame's state is cast to ViewState; a null frame gives null instead of failing.
        return frame != null ? (ViewState) frame.getState() : null;
    }

    public FrameOpener getWorkspace() {
        return application;
    }

    public OsxServiceDispatcher getDispatcher() {
        return dispatcher;
    }

    public void exit() {
        application.exit();
    }

    // ApplicationServices, for the project context of the commands

    public ProjectList getProjectList() {
        return application.getProjectRegistry();
    }

    public ProjectDefaults getProjectDefaults() {
        return application.getRepositoryAccess();
    }

    public ApplicationSettings2 getApplicationSettings() {
        return application.getSettings();
    }

    public ProjectWindow getMainFrame() {
        return application.getMainFrame();
    }

    public ListenerRegistry getListenerRegistry() {
        return application;
    }

    public Accelerators getAccelerators() {
        return application.getAccelerators();
    }

    // MergeInfoProvider

    /**
     * The URL of the listed working copy of the same repository; null when none is listed.
     */
    public RepositoryUrl findRepositoryUrl(RepositoryUrl source) {
        // One IgnoreRules is shared across all projects and released in finally, also on an early
        // return or an unchecked failure.
        IgnoreRules ignoreRules = IgnoreRules.create();
        try {
            // Projects are tried in list order, and the first URL found wins; a project whose
            // roots fail to resolve is skipped rather than ending the search. Example: if the
            // first project throws SVNException and the second yields a URL, that URL is returned.
            for (Object project : getProjectList().getItems()) {
                RepositoryUrl url;
                try {
                    // Each list item is cast to Project2.
                    url = FileSet.resolveUrl(((Project2) project).getRoots(), source, ignoreRules);
                } catch (SVNException e) {
                    continue;
                }
                if (url != null) {
                    return url;
                }
            }
            return null;
        } finally {
            ignoreRules.release();
        }
    }

    // CheckoutSettingsHolder

    public CheckoutSettings getCheckoutSettings() {
        return application.getSettings().getActionSettings().getCheckoutSettings();
    }

    public RecursionOptions getOptions2() {
        return application.getSettings().getUiSettings();
    }

    // ApplicationContext

    public String getText(MessageKey key) {
        // The key's default text is returned with no further lookup.
        return key.getDefaultText();
    }

    // MenuItemSource: the program's items in the menus of the command windows

    public Task getPrimaryItem() {
        // A new about task is built on each call, with the licence read at that moment.
        return AboutAction.create(new AboutDialogController(application.getLicenseManager().getLicense(), application.getInstallation()),
                                  AppInfo.getInstance().getParentWindow());
    }

    public Task getSecondaryItem() {
        return new ShowMainWindowTask(application);
    }

    /**
     * No third item.
     */
    public Task getOptionalItem() {
        return null;
    }

    // OperationPanelSource

    /**
     * The output window of a command, over the command's environment.
     */
    public OperationPanel create(SvnEnvironment environment) {
        Credentials credentials = environment.getCredentials();
        // The environment fills two constructor roles, and each panel gets its own credentials
        // presenter and a refresher of the main window.
        return new OperationPanel(environment.getLogContext(), jobs, environment, environment, credentials, this,
                                  new MainWindowRefresher(application), application.getCommandSettings(), credentials.createPresenter());
    }

    /**
     * Brings up the main window.
     */
    private static final class ShowMainWindowTask extends Task {
        private final Application application;

        ShowMainWindowTask(Application application) {
            this.application = application;
            setLabel(StartTexts.getMainWindowLabel());
            setDescription(StartTexts.getMainWindowDescription());
        }

        public void run() {
            application.open(null);
        }
    }

    /**
     * Refreshes the project of the main window, when it is open.
     */
    private static final class MainWindowRefresher implements Refresher {
        private final Application application;

        MainWindowRefresher(Application application) {
            this.application = application;
        }

        public void refresh() {
            // The frame is looked up on every refresh rather than kept, since getMainFrame gives
            // null while the main window is not open.
            MainFrame frame = application.getMainFrame();
            if (frame != null) {
                frame.refresh();
            }
        }
    }
}
