/*
 * Table action that applies the revision chosen in the selected merge row. It reads the row
 * selection to decide whether it may run. From Java 16 on, any selected row is enough; on older
 * runtimes both ends of the chosen link must also be comparable. When run, it builds an
 * ApplyRevisionTask, wraps it into a job and passes that job to the result handler.
 */
package talvatra;

final class ApplyRevisionAction extends TableAction {
    private final RepositoryAccess access;
    private final ResultHandler2 handler;
    private final Preferences preferences;
    private final RepoManager repoManager;
    private final ParentWindow parentWindow;
    private final Credentials credentials;
    private final AppContext appContext;

    public ApplyRevisionAction(Selection3 selection, RepositoryAccess repositoryAccess, ResultHandler2 mergeInfoProvider, Preferences revisionProvider, RepoManager pathResolver, ParentWindow context, Credentials errorHandler, AppContext statusLoader) {
        super(selection);
        if (selection == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        this.access = repositoryAccess;
        this.handler = mergeInfoProvider;
        this.preferences = revisionProvider;
        this.repoManager = pathResolver;
        this.parentWindow = context;
        this.credentials = errorHandler;
        this.appContext = statusLoader;

        // The action listens to the same selection it later reads in isAllowed and perform.
        selection.addListener(this);
        setLabel(UiText.getApplyRevisionName());
    }

    protected boolean isAllowed(Selection3 selection) {
        if (selection == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (!super.isAllowed(selection)) return false;

        MergeRow selected = (MergeRow) selection.getSelectedItem();
        if (selected == null) return false;

        // From Java 16 on, any selected row is enough. Below that, both the from and the to path
        // must pass CompareLauncher.isComparable against the repository access.
        if (JavaVersion.isAtLeast16()) return true;

        return CompareLauncher.isComparable(selected.getSelectedRevision().getFromPath(), this.access) && CompareLauncher.isComparable(selected.getSelectedRevision().getToPath(), this.access);
    }

    protected void perform(Selection3 selection) {
        if (selection == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");

        MergeRow selected = (MergeRow) selection.getSelectedItem();
        if (selected == null) return;

        EntryPath fromPath = selected.getSelectedRevision().getFromPath();
        EntryPath toPath = selected.getSelectedRevision().getToPath();

        // The Java version test is read again here and handed to the task, so the task sees the
        // same answer that isAllowed used.
        ApplyRevisionTask task = new ApplyRevisionTask(fromPath, toPath, JavaVersion.isAtLeast16(), this.preferences, this.access, this.repoManager, this.parentWindow, this.credentials, this.appContext);
        // A fresh repository from the repo manager is created for each run and goes into the job
        // together with the parent window.
        Job dispatch = EventDispatch.create(task, this.repoManager.createRepository(), this.parentWindow);
        this.handler.handle(dispatch);
    }

    @Override
    protected void perform(Object x0) {
        // The untyped entry points of the base class cast to Selection3 and route to the typed
        // overloads above.
        perform((Selection3) x0);
    }

    @Override
    protected boolean isAllowed(Object x0) {
        return isAllowed((Selection3) x0);
    }
}
