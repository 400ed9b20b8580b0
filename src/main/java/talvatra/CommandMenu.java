/*
 * Builds the project window's command table. The constructor creates one task per action id, gives
 * it its menu label and stores it in the map the caller hands in. That map then serves as the
 * shared store that find, attach and attachFilters read. Commands whose factory gives null are
 * left out, so find returns null for them and the tool bars skip them. After all tasks are stored,
 * a final pass fills in icons and descriptions from the main frame's key settings, but only where
 * a task has none of its own. The map is filled during construction, so tool bars should be
 * attached only after the constructor returns.
 */
package talvatra;

import java.util.Map;

import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * The commands of the project window: refreshing the project, closing it and showing its docked
 * panels; the directories tool bar shows the refresh.
 */
final class CommandMenu {
    /**
     * Each constant keys one entry of the actions map. Not every id is sure to get an entry, since
     * register drops commands whose task is null.
     */
    static final ActionModel REFRESH = ActionModel.create("refresh");
    static final ActionModel CLOSE_PROJECT = ActionModel.create("close-project");
    static final ActionModel OUTPUT = ActionModel.create("output");
    static final ActionModel TRANSACTIONS = ActionModel.create("transactions");
    static final ActionModel CHANGES = ActionModel.create("changes");
    static final ActionModel FIX = ActionModel.create("fix");
    static final ActionModel LOCK = ActionModel.create("lock");
    static final ActionModel REFRESH_LOCKS = ActionModel.create("refresh-locks");
    static final ActionModel GET_MIME_TYPE = ActionModel.create("mime-type");
    static final ActionModel EOL_STYLE = ActionModel.create("eol-style");
    static final ActionModel KEYWORDS = ActionModel.create("keywords");
    static final ActionModel CONFIGURE_LAYOUT = ActionModel.create("configure-layout");
    static final ActionModel CLEAR_REMOTE_STATE = ActionModel.create("clear-remote-state");
    static final ActionModel DELETE_CHANGE_SET = ActionModel.create("delete-change-set");
    static final ActionModel ASSIGN_CHANGE_SET = ActionModel.create("assign-to-change-set");
    static final ActionModel EDIT_CHANGE_SET = ActionModel.create("edit-change-set");
    static final ActionModel MOVE_CHANGE_SET_UP = ActionModel.create("move-change-set-up");
    static final ActionModel MOVE_CHANGE_SET_DOWN = ActionModel.create("move-change-set-down");
    static final ActionModel REVERT = ActionModel.create("revert");
    static final ActionModel REMOVE = ActionModel.create("remove");
    static final ActionModel NEEDS_LOCK = ActionModel.create("needs-lock");
    static final ActionModel VALIDATE_ADMIN_AREA = ActionModel.create("validate-admin-area");
    static final ActionModel CONNECTION_LOG = ActionModel.create("enable-connection-log");
    static final ActionModel SET_PROPERTIES = ActionModel.create("set-properties");
    static final ActionModel BUGTRAQ_PROPERTIES = ActionModel.create("bugtraq-properties");
    static final ActionModel EXECUTABLE = ActionModel.create("executable-property");
    static final ActionModel EDIT_IGNORES = ActionModel.create("edit-ignores");
    static final ActionModel EDIT_MERGE_INFO = ActionModel.create("edit-mergeinfo");
    static final ActionModel MERGE = ActionModel.create("merge");
    static final ActionModel IGNORE = ActionModel.create("ignore");
    static final ActionModel MARK_RESOLVED = ActionModel.create("mark-resolved");
    static final ActionModel CONFLICT_SOLVER = ActionModel.create("conflict-solver");
    static final ActionModel PROJECT_SETTINGS = ActionModel.create("project-settings");
    static final ActionModel REMOVE_WORKING_COPY = ActionModel.create("remove-working-copy");
    static final ActionModel REVISION_GRAPH = ActionModel.create("revision-graph");
    static final ActionModel CONFIGURE = ActionModel.create("configure");
    static final ActionModel DELETE = ActionModel.create("delete-physically");
    static final ActionModel MOVE = ActionModel.create("move");
    static final ActionModel COPY = ActionModel.create("copy");
    static final ActionModel RENAME = ActionModel.create("rename");
    static final ActionModel COPY_NAME = ActionModel.create("copy-name");
    static final ActionModel COPY_PATH = ActionModel.create("copy-path");
    static final ActionModel COPY_RELATIVE_PATH = ActionModel.create("copy-relative-path");
    static final ActionModel COPY_URL = ActionModel.create("copy-url");
    static final ActionModel COPY_URL_TO_URL = ActionModel.create("copy-url-to-url");
    static final ActionModel REVEAL = ActionModel.create("reveal");
    static final ActionModel OPEN = ActionModel.create("open");
    static final ActionModel REFRESH_REMOTE_STATE = ActionModel.create("refresh-remote-state");
    static final ActionModel ANNOTATE = ActionModel.create("annotate");
    static final ActionModel CHECKOUT = ActionModel.create("checkout");
    static final ActionModel IMPORT = ActionModel.create("import");
    static final ActionModel SETUP_REPOSITORY = ActionModel.create("setup-repository");
    static final ActionModel LOCK_INFO = ActionModel.create("lock-info");
    static final ActionModel CREATE_DIRECTORY = ActionModel.create("create-directory");
    static final ActionModel VIEW_UNVERSIONED = ActionModel.create("view-unversioned");
    static final ActionModel VIEW_UNCHANGED = ActionModel.create("view-unchanged");
    static final ActionModel VIEW_IGNORED = ActionModel.create("view-ignored");
    static final ActionModel VIEW_RECURSIVE = ActionModel.create("view-recursive");
    static final ActionModel VIEW_ASSIGNED = ActionModel.create("view-assigned-to-change-set");
    static final ActionModel VIEW_REMOTE_CHANGED = ActionModel.create("view-remote-changed");
    /**
     * The view filters the files panel's tool bar shows (those the edition offers).
     */
    static final ActionModel[] VIEW_FILTERS = {VIEW_UNVERSIONED, VIEW_UNCHANGED, VIEW_IGNORED, VIEW_RECURSIVE, VIEW_ASSIGNED,
            VIEW_REMOTE_CHANGED};
    /**
     * These ids are all stored through register, so any of them may be missing from the map when
     * its factory gives null.
     */
    static final ActionModel REPOSITORY_BROWSER = ActionModel.create("repository-browser");
    static final ActionModel SHOW_IN_BROWSER = ActionModel.create("show-in-repository-browser");
    static final ActionModel ADD_TAG = ActionModel.create("add-tag");
    static final ActionModel ADD_BRANCH = ActionModel.create("add-branch");
    static final ActionModel TAG_BROWSER = ActionModel.create("tag-browser");
    static final ActionModel CREATE_PATCH = ActionModel.create("create-patch");
    static final ActionModel APPLY_PATCH = ActionModel.create("apply-patch");
    static final ActionModel SWITCH = ActionModel.create("switch");
    static final ActionModel RELOCATE = ActionModel.create("relocate");
    static final ActionModel CREATE_PATCH_URLS = ActionModel.create("create-patch-urls");
    static final ActionModel UPDATE_MORE = ActionModel.create("update-more");
    static final ActionModel EXCLUDE = ActionModel.create("exclude");
    static final ActionModel PREFERENCES = ActionModel.create("preferences");
    static final ActionModel PROJECT_DEFAULTS = ActionModel.create("project-defaults");
    static final ActionModel EXPORT_BACKUP = ActionModel.create("export-backup");
    static final ActionModel HELP_TOPICS = ActionModel.create("help-content");
    static final ActionModel ABOUT = ActionModel.create("help-about");
    static final ActionModel REGISTER = ActionModel.create("help-register");
    /**
     * Stored only when the licence is an evaluation licence; otherwise find gives null for it.
     */
    static final ActionModel ABORT_EVALUATION = ActionModel.create("help-unregister");

    /**
     * Owned by the caller and filled in place, so the caller's map holds every task put here. A
     * task stored under a key the caller already used replaces the earlier one.
     */
    private final Map<ActionModel, Task> actions;

    /**
     * frame fills many parameters of the command constructors, so MainFrame must satisfy each of
     * those parameter types.
     */
    CommandMenu(MainFrame frame, Object progressMonitor, ChangeNotifier changeNotifier, DockingPanel dockingPanel,
                Notifier notifier, ViewState viewState, Map<ActionModel, Task> actions, AppEnvironment environment,
                OutputPanelController output, ChangesViewPanel changes, StatusTreeView2 statusTree, Object menuSettings,
                WorkingCopyManager workingCopies, RepositoryCache repositoryCache, CommandMenuHandler handler) {
        // Assigned before any put, so every entry lands in the caller's map.
        this.actions = actions;
        // Refresh, close and the panel commands are stored with put directly. Their tasks are
        // created here and never null, so they are always in the map, and attach relies on this
        // for REFRESH.
        actions.put(REFRESH, new RefreshTask(changeNotifier));
        actions.put(CLOSE_PROJECT, new CloseTask(frame));
        // createFrameAction docks by the key's own id, so the output and transactions panels must
        // be docked under ids equal to these action ids.
        actions.put(OUTPUT, createFrameAction(OUTPUT, "Output", dockingPanel));
        actions.put(TRANSACTIONS, createFrameAction(TRANSACTIONS, "Transactions", dockingPanel));
        // ChangesViewPanel docks the changes panel under the key "preview".
        actions.put(CHANGES, labelled(new ActivateFrameAction("preview", dockingPanel), "Changes"));
        // One operation context is handed to nearly every command below, so they all work through
        // the same context object.
        OperationContext2 operationContext = frame.getOperationContext();
        // These entries are stored without a null check, so each constructor or create call here
        // must give a task. The final loop calls getIcon and getDescription on every stored value.
        actions.put(REMOVE, labelled(new RemoveCommandState(operationContext, frame), "Remove..."));
        actions.put(NEEDS_LOCK, labelled(new NeedsLockProperty(operationContext, frame), LockTexts.neededLockName() + "..."));
        actions.put(VALIDATE_ADMIN_AREA, labelled(ValidateAdminAreaAction.create(operationContext, frame), ValidateAdminAreaTexts.getTitle() + "..."));
        actions.put(CONNECTION_LOG, labelled(new EnableConnectionLogAction(frame.getParentWindow(), environment.getLicenseCheck()), "Enable Connection Logging..."));
        // The lambda reads the UI settings each time a command asks for recursion options, so
        // settings changed after the window opened are seen.
        RecursionOptionsProvider recursionOptions = () -> environment.getSettings().getUiSettings();
        actions.put(SET_PROPERTIES, labelled(new SetPropertiesAction(operationContext, recursionOptions, environment.getSettings().getWindowBounds(), frame), "Set Property..."));
        actions.put(BUGTRAQ_PROPERTIES, labelled(new BugtraqPropertiesCommand(operationContext, frame), BugtraqTexts.subtitle() + "..."));
        actions.put(EXECUTABLE, labelled(new GetExecutableAction(operationContext, frame), "Executable Property..."));
        actions.put(EDIT_IGNORES, labelled(new GetPropertyAction(operationContext, recursionOptions, frame), "Edit Ignore Patterns..."));
        actions.put(EDIT_MERGE_INFO, labelled(new MergeInfoPropertyAction(operationContext, frame), "Edit Merge Info..."));
        // The key-name lambda returns each key's default text. The last argument is the
        // accelerator the dispatcher holds for a dry merge.
        actions.put(MERGE, labelled(new MergeAction(operationContext, frame, frame, frame.getTableController(), repositoryCache, notifier,
                environment.getCommandSettings(), environment.getServerContext(), recursionOptions, key -> key.getDefaultText(),
                environment.getDispatcher().getAccelerators().dryMerge()), "Merge..."));
        // The commands below are left out where their feature is unavailable (create gives null).
        register(FIX, FixStrings.getFixLabel() + "...", FixCommandHandler.create(operationContext, frame));
        // register sets the label given here, overriding any label the task set for itself.
        register(LOCK, "Lock...", new LockAction(operationContext, frame, environment.getCommandSettings()));
        register(OPEN, "Open", new OpenFileAction(operationContext, frame, frame.getTableController(), notifier, frame,
                environment.getCommandSettings()));
        register(REFRESH_LOCKS, "Refresh Locks", new RefreshLocksAction(operationContext, statusTree.getSelectionModel(),
                environment.getSettings().getActionSettings().getStatusCacheSettings(), frame));
        register(GET_MIME_TYPE, "MIME-Type...", new GetMimeTypeAction(operationContext, frame));
        register(EOL_STYLE, "EOL-Style...", new GetEolStyleAction(operationContext, frame, frame));
        register(KEYWORDS, KeywordTexts.changeKeywordSubstitutionName() + "...", new KeywordSubstitutionAction(operationContext, frame));
        register(CONFIGURE_LAYOUT, "Configure Tag/Branch Layout...", MergeTrackingTask.create(operationContext, frame.getClientContext(), frame));
        register(CLEAR_REMOTE_STATE, "Clear Remote State", DisposeAction.create(operationContext, statusTree.getSelectionModel(), frame));
        register(REFRESH_REMOTE_STATE, "Refresh Remote State", ScopedUpdateAction.create(operationContext, statusTree.getSelectionModel(),
                frame, environment.getSettings().getActionSettings().getStatusCacheSettings(), frame));
        register(ANNOTATE, AnnotateResources.getTitle() + "...", new AnnotateCommand(operationContext, frame, notifier,
                frame.getTableController(), repositoryCache, frame, environment.getCommandSettings()));
        // Like the other create factories below, this may give null; register then stores nothing
        // for the id.
        register(DELETE_CHANGE_SET, "Delete Change Set", DeleteChangeSetAction.create(operationContext, frame));
        // The change set dialogs offer the recent commit messages, as the commit dialog does.
        HistorySourceProvider messages = () -> new ComposedSettings(
                environment.getApplicationSettings().getActionSettings().getCommitSettings(),
                environment.getSettings().getActionSettings().getCommitSettings(), environment.getServerContext().getUpdater());
        // messages is a provider, so a new composed settings object is built each time a dialog
        // asks for history. environment must also be an EditorEnvironment, or the cast fails with
        // ClassCastException before the command is built.
        register(ASSIGN_CHANGE_SET, "Assign to Change Set...", ChangeSetAssignAction.create(operationContext, messages,
                (EditorEnvironment) environment, frame, repositoryCache));
        register(EDIT_CHANGE_SET, "Change Set Properties...", CreateChangeSetAction.create(operationContext, messages,
                (EditorEnvironment) environment, repositoryCache, frame));
        register(MOVE_CHANGE_SET_UP, "Move Change Set Up", MoveChangeSetAction.moveUp(operationContext, frame));
        register(MOVE_CHANGE_SET_DOWN, "Move Change Set Down", MoveChangeSetAction.moveDown(operationContext, frame));
        register(REVERT, RevertTexts.getRevertLabel() + "...", new ResolveEntriesAction(operationContext, recursionOptions, frame));
        // Gives each key its default text; the ignore, tag, branch and switch commands share it.
        ApplicationContext commandNames = key -> key.getDefaultText();
        register(IGNORE, IgnoreMessages.getIgnoreName() + "...", IgnoreUnversionedAction.create(operationContext, commandNames, frame));
        register(MARK_RESOLVED, ResolveTexts.getMarkResolvedLabel() + "...", new ConflictResolveAction(operationContext, recursionOptions, frame));
        register(CONFLICT_SOLVER, ConflictSolverInfo.getTitle() + "...", new ConflictSolveAction(operationContext, frame, frame.getTableController(), frame));
        register(DELETE, DeleteStrings.getPhysicalDeleteTitle(), new DeleteAction(operationContext, frame));
        register(MOVE, CopyMoveLabels.getMoveLabel() + "...", new CopyMoveActionFactory(operationContext, frame));
        register(COPY, CopyMoveLabels.getCopyLabel() + "...", new CopyActionFactory(operationContext, frame));
        register(RENAME, CopyMoveLabels.rename() + "...", new RenameAction(operationContext, frame));
        register(COPY_NAME, ClipboardCopyStrings.copyNameTitle(), CopyNameAction.create(operationContext, frame));
        register(COPY_PATH, ClipboardCopyStrings.copyPathTitle(), CopyPathAction.create(operationContext, frame));
        register(COPY_RELATIVE_PATH, ClipboardCopyStrings.copyRelativePathTitle(), CopyRelativePathAction.create(operationContext, frame));
        register(COPY_URL, ClipboardCopyStrings.copyUrlTitle(), CopyUrlToClipboardAction.create(operationContext, frame));
        register(REVEAL, OpenActionTexts.revealActionName(), RevealInFinderAction.create(operationContext, frame.getAppContext(), frame));
        // One project context, built over the window's services, is shared by the project
        // settings, remove working copy and project defaults commands.
        ProjectContext projectContext = new ProjectContext(new WindowServices(environment, frame));
        register(PROJECT_SETTINGS, ProjectSettingsStrings.projectSettingsTitle() + "...", new RootPathsTask(operationContext,
                changeNotifier, projectContext, new EditionComponents(environment.getLicenseCheck()), notifier, frame, frame, frame));
        register(REMOVE_WORKING_COPY, OpenProjectStrings.getRemoveWorkingCopyName() + "...",
                new RemoveWorkingCopySelectionAction(operationContext, frame, projectContext, notifier));
        register(REVISION_GRAPH, RevisionGraphStrings.getGraphLabel() + "...", RevisionGraphAction.create(operationContext, frame,
                frame.getTableController(), repositoryCache, frame, notifier, environment.getCommandSettings()));
        ServerContext services = environment.getServerContext();
        // One wizard context, created for the window's parent, is shared by checkout, patch from
        // URLs, import, copy URL to URL and switch.
        OperationContext wizardContext = services.createContext(frame.getParentWindow());
        register(CHECKOUT, CheckoutStrings.checkOutName() + "...", new CheckoutAction2(operationContext,
                services.getStatusServiceRef(), wizardContext, frame, frame));
        register(CREATE_PATCH_URLS, PatchLabels.getCreatePatchUrlText() + "...", new ComparePatchAction(operationContext,
                services.getClientFactory().getTunnels(), wizardContext, repositoryCache, recursionOptions, frame));
        // Kept in a local so the repository setup command below gets the same import instance that
        // is registered here.
        ImportAction importAction = new ImportAction(operationContext, wizardContext, frame, frame);
        register(IMPORT, ImportStrings.getTitle(), importAction);
        // After setting up a repository whose content is to be imported, the import wizard opens.
        register(SETUP_REPOSITORY, SetupTexts.getSetUpTitle() + "...", new RepositorySetupAction(environment.getSettings(),
                importAction, services.getClientFactory(), frame.getAppContext(), frame.getParentWindow(), operationContext));
        register(LOCK_INFO, LockTexts.showInfoLabel(), new LockStatusCheck(operationContext,
                environment.getSettings().getDateFormatSettings().getDateTimeFormat(), frame, environment.getCommandSettings()));
        register(CREATE_DIRECTORY, CreateDirectoryMessages.getCreateLabel() + "...", CreateDirectoryAction.create(operationContext, frame));
        // The view filters: each switches a flag of the project's view settings, then the table
        // shows the files again.
        TreeTable view = statusTree.getView();
        // Every filter command gets this same callback, so switching any filter reloads the one
        // shared tree table.
        Callback2 showFiles = () -> view.reload(null, true, false);
        register(VIEW_UNVERSIONED, "Show Unversioned Files", new UnchangedFilter(operationContext, view, frame, showFiles));
        register(VIEW_UNCHANGED, "Show Unchanged Files", new IgnoredFilter(operationContext, view, frame, showFiles));
        register(VIEW_IGNORED, "Show Ignored Files", new UnversionedFilter(operationContext, view, frame, showFiles));
        register(VIEW_RECURSIVE, "Show Files of Subdirectories", new SubdirectoriesFilter(operationContext, view, frame, showFiles));
        register(VIEW_ASSIGNED, "Show Files Assigned to Change Sets", RemoteChangedFilter.create(operationContext, frame, view, frame,
                showFiles));
        register(VIEW_REMOTE_CHANGED, "Show Files Changed in the Repository", ChangeSetFilter.create(operationContext, frame, view,
                frame, showFiles));
        // The same browser context serves the repository browser commands, preferences, about,
        // register and abort evaluation.
        BrowserContext browserContext = environment.getBrowserContext();
        register(REPOSITORY_BROWSER, BrowserStrings.getNewBrowserLabel(), BrowseAction2.create(browserContext));
        register(SHOW_IN_BROWSER, "Show in Repository Browser", SelectionTracker.create(operationContext, browserContext, frame));
        register(ADD_TAG, TagStrings.addTagMenuLabel(), AddTagAction.create(operationContext, repositoryCache, commandNames, frame,
                environment.getCommandSettings()));
        register(ADD_BRANCH, TagStrings.addBranchMenuLabel(), AddBranchAction.create(operationContext, repositoryCache, commandNames,
                frame, environment.getCommandSettings()));
        register(TAG_BROWSER, BranchTagStrings.getLocalizedTagBrowserTitle() + "...", new OpenTagBrowserAction(frame, repositoryCache,
                environment.getCommandSettings()));
        register(COPY_URL_TO_URL, CopyStrings.getCopyUrlTitle() + "...", new CopyUrlAction(operationContext, wizardContext, repositoryCache, frame));
        register(CREATE_PATCH, PatchLabels.getCreatePatchLabel() + "...", new ShowDiffAction(operationContext, recursionOptions,
                frame.getTableController(), frame));
        register(APPLY_PATCH, PatchStrings.getApplyPatchLabel() + "...", SelectPatchFileAction.create(workingCopies, frame,
                frame.getProgressMonitor(), operationContext, frame));
        register(SWITCH, SwitchStrings.getTitle() + "...", new SwitchAction(operationContext, recursionOptions, wizardContext,
                repositoryCache, frame, commandNames));
        // Both getters read through on each call, so the update command sees the current recursion
        // options and status cache settings rather than those of construction time.
        register(UPDATE_MORE, UpdateTexts.getUpdateMoreText() + "...", new NodeActionHandler(operationContext, new UpdateContext() {
            public RecursionOptions getOptions2() {
                return recursionOptions.getOptions2();
            }

            public StatusCacheSettings getStatusCacheSettings() {
                return environment.getSettings().getActionSettings().getStatusCacheSettings();
            }
        }, frame));
        register(EXCLUDE, "Exclude", new ExcludeAction(operationContext, frame));
        // The supplier looks up the relocate settings only when it is called.
        register(RELOCATE, RelocateStrings.getTitle() + "...", new RelocateAction(operationContext,
                () -> environment.getSettings().getActionSettings().getRelocateSettings(), frame.getClientContext(), frame));
        // Once the dialog's edits are written, the window shows them: key strokes, tool bar, menus.
        register(CONFIGURE, "Configure...", new ConfigureDialogAction(new Workspace(environment.getSettingsSource(),
                environment.getToolBarSettings(), environment.getDispatcher().getAccelerators(), environment.getLicenseCheck(),
                frame.commandBar::init), frame.getParentWindow()));
        register(PREFERENCES, ProjectStrings.getLabel(), new PreferencesAction(browserContext, frame.getParentWindow()));
        register(PROJECT_DEFAULTS, ProjectSettingsStrings.defaultProjectSettingsTitle() + "...", new ProjectDefaultsSaver(
                projectContext, frame.getParentWindow(), new EditionComponents(environment.getLicenseCheck())));
        register(EXPORT_BACKUP, ExportBackupTexts.getExportBackupTitle() + "...", new ExportBackupAction(operationContext, frame));
        // The Help menu (CommandBarManager lists these there).
        register(HELP_TOPICS, "Help Topics", new HelpAction(frame.getParentWindow(), environment.getSettings().getHelpConfiguration()));
        register(ABOUT, AboutTexts.getWindowTitle(), AboutAction.create(browserContext.getDialogFactory(), frame.getParentWindow()));
        register(REGISTER, RegisterTexts.registerLabel(), new RegisterAction(browserContext.getClientFactory(), frame.getParentWindow(),
                browserContext.getAuthService()));
        // Only an evaluation licence can be given up (the licence is read once, as in the browser).
        if (environment.getLicenseCheck().isEvaluation()) {
            register(ABORT_EVALUATION, LicenseMessages.getAbortEvaluationActionLabel(), new AbortEvaluationAction(
                    browserContext.getClientFactory(), frame.getParentWindow(), browserContext.getAuthService()));
        }
        // The commands show the icons the window's actions give them, in the menus and on the tool bar,
        // and their descriptions as tool tips.
        AcceleratorKey keys = environment.getSettingsSource().mainFrame().key();
        // Runs over every entry of the caller's map, including any put before this constructor, so
        // those get fallbacks too. RefreshTask sets its own icon, so only its description can come
        // from here.
        for (Map.Entry<ActionModel, Task> entry : actions.entrySet()) {
            if (entry.getValue().getIcon() == null) {
                entry.getValue().setIcon(keys.getIcon(entry.getKey()));
            }
            if (entry.getValue().getDescription() == null) {
                entry.getValue().setDescription(keys.getDescription(entry.getKey()));
            }
        }
    }

    /**
     * A null task stands for an unavailable feature. Nothing is stored, so find gives null and
     * attachFilters skips the id.
     */
    private void register(ActionModel action, String label, Task task) {
        if (task != null) {
            actions.put(action, labelled(task, label));
        }
    }

    /**
     * Returns the same task so it can be used inline in a put. The label given here replaces
     * whatever label the task set.
     */
    private static Task labelled(Task task, String label) {
        task.setLabel(label);
        return task;
    }

    /**
     * The action's id doubles as the docking key, so this fits only panels docked under that same
     * id. CHANGES builds its ActivateFrameAction directly for that reason.
     */
    private static Task createFrameAction(ActionModel key, String title, DockingPanel dockingPanel) {
        Task task = new ActivateFrameAction(key.getId(), dockingPanel);
        task.setLabel(title);
        return task;
    }

    /**
     * The command registered for the action, or null.
     */
    public Task find(ActionModel action) {
        return actions.get(action);
    }

    public void attach(JToolBar toolBar) {
        // A null tool bar is ignored.
        if (toolBar == null) {
            return;
        }
        // REFRESH is always stored by the constructor, so the button always has a task. Each call
        // adds a new button, so calling attach twice gives two refresh buttons.
        toolBar.add(new JButton(actions.get(REFRESH)));
    }

    /**
     * Puts the view filters into the files panel's tool bar.
     */
    public void attachFilters(JToolBar toolBar) {
        // Buttons follow the order of VIEW_FILTERS. Filters whose task was not registered are
        // skipped, and so are all of them when the tool bar is null.
        for (ActionModel filter : VIEW_FILTERS) {
            Task task = actions.get(filter);
            if (toolBar != null && task != null) {
                // A toggle button, since each filter switches one view setting on or off.
                JToggleButton button = new JToggleButton();
                LabelledComponent.bind(task, button);
                toolBar.add(button);
            }
        }
    }

    /**
     * Does no work of its own: it only fires the change notifier, and whatever listens to it does
     * the reloading.
     */
    private static final class RefreshTask extends Task {
        private final ChangeNotifier notifier;

        RefreshTask(ChangeNotifier notifier) {
            this.notifier = notifier;
            setLabel("Refresh");
            setIcon(Icons.getRefresh());
        }

        public void run() {
            notifier.fireChanged();
        }
    }

    /**
     * The program-wide objects of the window's environment, for the project settings commands.
     */
    private static final class WindowServices implements ApplicationServices {
        private final AppEnvironment environment;
        private final MainFrame frame;

        WindowServices(AppEnvironment environment, MainFrame frame) {
            this.environment = environment;
            this.frame = frame;
        }

        public ProjectList getProjectList() {
            return environment.getProjectRegistry();
        }

        public ProjectDefaults getProjectDefaults() {
            return environment.getRepositoryAccess();
        }

        public ApplicationSettings2 getApplicationSettings() {
            return environment.getSettings();
        }

        public ProjectWindow getMainFrame() {
            return frame;
        }

        /**
         * The environment itself serves as the listener registry.
         */
        public ListenerRegistry getListenerRegistry() {
            return environment;
        }

        public Accelerators getAccelerators() {
            return environment.getDispatcher().getAccelerators();
        }
    }

    /**
     * Closes the project shown in the window.
     */
    private static final class CloseTask extends Task {
        private final MainFrame frame;

        CloseTask(MainFrame frame) {
            this.frame = frame;
            setLabel("Close Project");
        }

        /**
         * The command counts as available only while the frame has a project open.
         */
        protected boolean isAvailable() {
            return frame.getProject() != null;
        }

        /**
         * Delegates to the frame, which closes its view.
         */
        public void run() {
            frame.closeView();
        }
    }
}
