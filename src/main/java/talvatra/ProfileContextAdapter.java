/*
 * Exposes one browser session's settings and services through five context interfaces at once, so
 * a single object can be passed to checkout, log, compare and workspace code. Almost every getter
 * forwards on each call to the session, the browser context, the action host, the project
 * defaults, or the selection service captured at construction. Workspace settings are looked up
 * afresh through getWorkspace each time. Several getters are aliases returning the same object
 * under another interface's name. The only state it owns is the changed-paths list and one
 * RevisionQuery.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ProfileContextAdapter implements CheckoutSettingsHolder, LogContext, ConfigurationProvider, WorkspaceContext, DiffSettings {
    private final BrowserSession session;
    private final BrowserContext context;
    private final ActionHost host;
    private final ProjectContext project;
    private final List entries;
    private final ProjectDefaults state;
    /**
     * Created once per adapter with true, so every caller of getQuery shares and mutates the same
     * instance.
     */
    private final RevisionQuery query = new RevisionQuery(true);

    /**
     * The selection service is read from the context once here; later calls keep using this
     * captured object. The entries list is stored as passed and returned unchanged by
     * getChangedPaths.
     */
    public ProfileContextAdapter(@NotNull BrowserSession session, @NotNull BrowserContext context, List entries, @NotNull ProjectDefaults state, @NotNull ActionHost host) {
        this.session = session;
        this.host = host;
        this.project = context.getSelectionService();
        this.entries = entries;
        this.context = context;
        this.state = state;
    }

    public CheckoutSettings getCheckoutSettings() {
        return getWorkspace().getActionSettings().getCheckoutSettings();
    }

    /**
     * getNotifier and getRegistry return the same listener registry, satisfying two interfaces.
     */
    public ListenerRegistry getNotifier() {
        return project.getListenerRegistry();
    }

    public ListenerRegistry getRegistry() {
        return project.getListenerRegistry();
    }

    /**
     * The annotate/log range choice made through this context, kept while it lives.
     */
    public RevisionQuery getQuery() {
        return query;
    }

    public Credentials getClientProvider() {
        return project.getPreferences().getSelectionModel();
    }

    /**
     * The repository profiles.
     */
    public RepositoryInfo getRepositoryInfo() {
        return context.getConfiguration();
    }

    public SvnSettings getSvnSettings() {
        return getWorkspace().getDefaultViewSettings();
    }

    public CompareSettings2 getCommitOptions() {
        return getWorkspace().getActionSettings().getCompareSettings();
    }

    public LogOptions getOptions() {
        return getWorkspace().getActionSettings().getLogOptions();
    }

    public WorkingCopies getWorkingCopies() {
        return context.getWorkingCopies();
    }

    public GeneralSettings getSettings2() {
        return getWorkspace().getActionSettings().getFileSettings();
    }

    /**
     * Returns the same working copies as getWorkingCopies under a second interface method.
     */
    public WorkingCopies getRepositoryInfo2() {
        return context.getWorkingCopies();
    }

    public DialogSettings getEditorManager() {
        return getWorkspace().getWindowBounds();
    }

    /**
     * This alias and getDialogSettings, getOptions2, getEditionCheck and getAccelerators below
     * just delegate to a sibling getter, so each pair always yields the same object.
     */
    public CompareSettings2 getCompareSettings() {
        return getCommitOptions();
    }

    public DialogSettings getDialogSettings() {
        return getEditorManager();
    }

    public StatusCacheSettings getSettings() {
        return getWorkspace().getActionSettings().getStatusCacheSettings();
    }

    /**
     * Reads the current workspace's revision graph settings, while getMergeInfo below reads the
     * same kind of settings from the project defaults.
     */
    public RevisionGraphSettings2 getRevisionRange() {
        return getWorkspace().getActionSettings().getRevisionGraphSettings();
    }

    public RevisionGraphSettings getMergeInfo() {
        return state.getDefaults().getActionSettings().getRevisionGraphSettings();
    }

    public Accelerators getFileSystem() {
        return project.getStatusCache();
    }

    public RecursionOptions getRecursionOptions() {
        return getWorkspace().getUiSettings();
    }

    public RecursionOptions getOptions2() {
        return getRecursionOptions();
    }

    /**
     * Converts the stored style through TextStyle.of on each call, so changes to the workspace
     * setting show up on the next read.
     */
    public TextStyle getTextStyle() {
        return TextStyle.of(getWorkspace().getTextComponentSettings().getStyle());
    }

    public int getTextSize() {
        return getWorkspace().getTextComponentSettings().getSize();
    }

    /**
     * Returns the same UI settings object as getRecursionOptions, typed as ClientConfig.
     */
    @NotNull
    public ClientConfig getRepositoryInfo3() {
        ClientConfig clientSettings = getWorkspace().getUiSettings();
        return clientSettings;
    }

    public List getChangedPaths() {
        return entries;
    }

    @NotNull
    public ProjectSettings getCommandRunner() {
        ProjectSettings projectSettings = project.getProjectSettings();
        return projectSettings;
    }

    public EditionCheck getAuthProvider() {
        return context.getClientFactory().getLicense();
    }

    public EditionCheck getEditionCheck() {
        return getAuthProvider();
    }

    public Accelerators getAccelerators() {
        return getFileSystem();
    }

    /**
     * The browser's repository access.
     */
    public RepositoryHandle getRepository() {
        return session.getRepository();
    }

    public Task getCloseAction() {
        return host.getCloseAction();
    }

    public Task getHelpAction() {
        return host.getHelpAction();
    }

    /**
     * The compare options last used.
     */
    public DiffConfig getConfig() {
        return context.getConfiguration().getTunnels().getConfig();
    }

    public Configuration getOptions3() {
        return state.getConfiguration();
    }

    public RevisionTableSettings getRevisionTableSettings() {
        return getWorkspace().getUiSettings().getRevisionTableSettings();
    }

    /**
     * Resolved on every call rather than cached, so each getter sees whatever project the
     * selection service currently reports.
     */
    private ApplicationSettings2 getWorkspace() {
        return project.getProject();
    }
}
