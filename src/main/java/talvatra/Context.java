package talvatra;

/**
 * The project window as the context of its actions: the parent of their dialogs, the executor,
 * the edition check and the project's models. Log sessions started from it show its paths.
 */
public interface Context extends MergeInfoProvider, PathSelection, FetchOptions {
    ParentWindow getParentWindow();

    AppContext getAppContext();

    /**
     * The window's job runner, which shows the running job in the status bar.
     */
    RunnableManager getJobRunner();

    /**
     * Runs jobs (such as SvnOperations) in the background with the window's progress display.
     */
    ResultHandler2 getResultHandler();

    EditionCheck getEditionCheck();

    /**
     * The open project's models; null when no project is open.
     */
    ChangeSetHolder getChangeSetHolder();

    /**
     * The window's selection and registered actions; inactive once the project is closed.
     */
    OperationContext2 getState();

    /**
     * The directory tree's selection.
     */
    ActionState getSelection();

    /**
     * The project's repository access for operations run from the window.
     */
    Repository2 getRepository();

    /**
     * A new node of the output panel that shows the messages of the operation with this title.
     */
    ResolvedFilter resolveFilter(ActionTitle title);

    /**
     * Switches the output panel on again, on the event thread, for an operation that opens no
     * project after the window's refresh switched it off.
     */
    void enableOutput();

    /**
     * Refreshes the project's models for the paths an operation reports as changed.
     */
    Notifier getNotifier();

    /**
     * The licence state of the edition, which tells whether professional features are enabled.
     */
    LicenseResult getFeatures();

    /**
     * The repository cache of the window's views.
     */
    RepositoryCache getStorage();

    /**
     * The executor of the window's background filtering.
     */
    AppContext getFilterSettings();

    /**
     * The open project's models, as getChangeSetHolder; null when no project is open.
     */
    ChangeSetHolder getChangeSet();

    ChangeSetHolder getWorkspace();

    /**
     * The layouts and events of the program's repositories.
     */
    ClientContext getClientContext();

    Repository2 getRepositoryManager();

    WorkingCopyLocator getWorkingCopyLocator();

    Project2 getProject();

    /**
     * The licence check that change sets (a Pro feature) are kept under.
     */
    AuthManager getChangeSetSource();
}
