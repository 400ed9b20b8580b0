package talvatra;

/**
 * The services that repository views (logs, revision choosers, browsers) share: merge info, the
 * session source, formatting, date columns, the log cache, window settings, project
 * configuration, date formats and the background executor. Derived caches replace one of them.
 */
public final class RepositoryCache {
    /**
     * One for the whole program, so revision tables keep their column widths between dialogs.
     */
    private static final SelectionBinder SELECTION_BINDER = new SelectionBinder();

    /**
     * One view mode for the branch and tag views of all repository views.
     */
    private static final BranchViewSelection BRANCH_VIEW_SELECTION = new BranchViewSelection();

    private final MergeInfoProvider mergeInfoProvider;
    private final RepoManager repoManager;
    private final FormatterSource formatterSource;
    private final ColumnContext columnContext;
    private final LogCache2 logCache;
    private final DialogSettings dialogSettings;
    private final ConfigurationSource configurationSource;
    private final DateFormatSettings dateFormatSettings;
    private final AppContext appContext;

    public RepositoryCache(MergeInfoProvider mergeInfoProvider, RepoManager repoManager, FormatterSource formatterSource,
                           ColumnContext columnContext, LogCache2 logCache, DialogSettings dialogSettings,
                           ConfigurationSource configurationSource, DateFormatSettings dateFormatSettings,
                           AppContext appContext) {
        this.mergeInfoProvider = mergeInfoProvider;
        this.repoManager = repoManager;
        this.formatterSource = formatterSource;
        this.columnContext = columnContext;
        this.logCache = logCache;
        this.dialogSettings = dialogSettings;
        this.configurationSource = configurationSource;
        this.dateFormatSettings = dateFormatSettings;
        this.appContext = appContext;
    }

    /**
     * The same services with another merge info provider.
     */
    public static RepositoryCache derive(MergeInfoProvider mergeInfoProvider, RepositoryCache base) {
        return new RepositoryCache(mergeInfoProvider, base.repoManager, base.formatterSource, base.columnContext,
                base.logCache, base.dialogSettings, base.configurationSource, base.dateFormatSettings, base.appContext);
    }

    /**
     * The same services with another formatter.
     */
    public static RepositoryCache derive(FormatterSource formatterSource, RepositoryCache base) {
        return new RepositoryCache(base.mergeInfoProvider, base.repoManager, formatterSource, base.columnContext,
                base.logCache, base.dialogSettings, base.configurationSource, base.dateFormatSettings, base.appContext);
    }

    /**
     * The services the branch and tag views (and the location panels that open them) use.
     */
    public BranchViewContext getBrowserCache() {
        return new BranchViewContext(repoManager, mergeInfoProvider.getMergeInfo(), logCache, dialogSettings,
                new BranchViewSettingsProvider() {
                    public BranchViewSelection getSelection() {
                        return BRANCH_VIEW_SELECTION;
                    }
                }, appContext);
    }

    public MergeInfoProvider getMergeInfoProvider() {
        return mergeInfoProvider;
    }

    public RepoManager getRepoManager() {
        return repoManager;
    }

    public FormatterSource getFormatterSource() {
        return formatterSource;
    }

    public ColumnContext getColumnContext() {
        return columnContext;
    }

    public LogCache2 getLogCache() {
        return logCache;
    }

    public DialogSettings getDialogSettings() {
        return dialogSettings;
    }

    public ConfigurationSource getConfig() {
        return configurationSource;
    }

    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings;
    }

    public AppContext getAppContext() {
        return appContext;
    }

    public SelectionBinder getSelectionBinder() {
        return SELECTION_BINDER;
    }
}
