package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes one project's settings through several context interfaces. Most getters read through the
 * project's workspace on each call, so they return its current objects rather than ones captured
 * at construction.
 */
final class ProfileContextAdapter implements CheckoutSettingsHolder, LogContext, ConfigurationProvider, WorkspaceContext {
    private final ClientEnvironment context;
    private final ProjectContext project;
    private final List entries;
    private final ProjectDefaults state;

    /**
     * Nearly every getter dereferences project. entries is kept and returned as given.
     */
    public ProfileContextAdapter(@NotNull ClientEnvironment context, ProjectContext project, List entries, @NotNull ProjectDefaults state) {
        this.project = project;
        this.entries = entries;
        this.context = context;
        this.state = state;
    }

    public CheckoutSettings getCheckoutSettings() {
        return getWorkspace().getActionSettings().getCheckoutSettings();
    }

    public ListenerRegistry getNotifier() {
        return project.getListenerRegistry();
    }

    public Credentials getClientProvider() {
        return getWorkspace().getTextComponentSettings();
    }

    public RepositoryInfo getRepositoryInfo() {
        return getSvnSettings().getRepositoryInfo();
    }

    public SvnSettings getSvnSettings() {
        return getWorkspace().getDefaultViewSettings().getSvnSettings();
    }

    public CompareSettings2 getCommitOptions() {
        return getWorkspace().getActionSettings().getCompareSettings();
    }

    public LogOptions getOptions() {
        return getWorkspace().getActionSettings().getLogOptions();
    }

    public Layout getLayout() {
        return getWorkspace().getActionSettings().getLayout();
    }

    /**
     * getWorkingCopies and getRepositoryInfo2 return the same environment object under two
     * interfaces.
     */
    public WorkingCopies getWorkingCopies() {
        return context.getWorkingCopies();
    }

    public GeneralSettings getSettings2() {
        return getWorkspace().getActionSettings().getFileSettings();
    }

    public WorkingCopies getRepositoryInfo2() {
        return context.getWorkingCopies();
    }

    public DialogSettings getEditorManager() {
        return getWorkspace().getWindowBounds();
    }

    public StatusCacheSettings getSettings() {
        return getWorkspace().getActionSettings().getStatusCacheSettings();
    }

    public RevisionGraphSettings2 getRevisionRange() {
        return getWorkspace().getActionSettings().getRevisionGraphSettings();
    }

    /**
     * Unlike getRevisionRange, this reads revision graph settings from the project defaults, not
     * from the workspace.
     */
    public RevisionGraphSettings getMergeInfo() {
        return state.getDefaults().getConfiguration().getRevisionGraphSettings();
    }

    public Accelerators getFileSystem() {
        return project.getStatusCache();
    }

    @NotNull
    public ViewState getViewState() {
        ViewState viewState = getWorkspace().getViewState();
        return viewState;
    }

    public RecursionOptions getRecursionOptions() {
        return getWorkspace().getRecursionOptions();
    }

    public TextStyle getTextStyle() {
        return getWorkspace().getTextComponentSettings().getTextSettings().getStyle();
    }

    public int getTextSize() {
        return getWorkspace().getTextComponentSettings().getTextSettings().getSize();
    }

    @NotNull
    public ClientConfig getRepositoryInfo3() {
        ClientConfig clientSettings = getWorkspace().getRecursionOptions().getClientSettings();
        return clientSettings;
    }

    /**
     * Returns the very list passed to the constructor, so changes made through either reference
     * are visible to both.
     */
    public List getChangedPaths() {
        return entries;
    }

    @NotNull
    public ProjectSettings getCommandRunner() {
        ProjectSettings projectSettings = project.getProjectSettings();
        return projectSettings;
    }

    public EditionCheck getAuthProvider() {
        return context.getAuthService().getEdition();
    }

    public Configuration getOptions3() {
        return state.getConfiguration();
    }

    public RevisionTableSettings getRevisionTableSettings() {
        return getWorkspace().getUiSettings().getRevisionTableSettings();
    }

    private ApplicationSettings2 getWorkspace() {
        return project.getWorkspace();
    }
}
