package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Merge... of the project window, for the selected working copy (its root directory): asks for
 * the two repository locations whose difference is merged (MergeTwoSourcesPage). A dry run opens
 * the dry-merge window with what the merge would change, from which it can be merged; otherwise
 * the merge runs at once, with its output in the project window.
 */
final class MergeAction extends ActionBase {
    private final MergeContext mergeContext;
    private final ProjectWindow window;
    private final LogContext logContext;
    private final RepositoryCache repositoryCache;
    private final Preferences preferences;
    private final MessageAreaFactory messages;
    private final ServerContext server;
    private final RecursionOptionsProvider recursionOptions;
    private final ApplicationContext texts;
    private final Accelerator keys;

    MergeAction(@NotNull OperationContext2 operationContext, @NotNull MergeContext context, @NotNull ProjectWindow window,
                LogContext logContext, RepositoryCache repositoryCache, Preferences preferences, MessageAreaFactory messages,
                ServerContext server, RecursionOptionsProvider recursionOptions, ApplicationContext texts, Accelerator keys) {
        super(operationContext, context);
        this.mergeContext = context;
        this.window = window;
        this.logContext = logContext;
        this.repositoryCache = repositoryCache;
        this.preferences = preferences;
        this.messages = messages;
        this.server = server;
        this.recursionOptions = recursionOptions;
        this.texts = texts;
        this.keys = keys;
        operationContext.register(this);
    }

    /**
     * A single versioned working-copy root selected in the directory tree.
     */
    protected boolean isApplicable(ActionEvent2 event, ActionState state) {
        LogEntry3 entry = state != null ? state.getSelectedNode(true) : null;
        return entry != null && entry.isWorkingCopyRoot() && entry.getUrl() != null;
    }

    protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 event) {
        performWithState(operationContext, operationContext.getActionState());
    }

    protected void performWithState(OperationContext2 operationContext, ActionState state) {
        LogEntry3 target = state.getSelectedNode(true);
        ParentWindow parent = context.getParentWindow();
        MergeTwoSourcesPage page = new MergeTwoSourcesPage(target, context, mergeContext, recursionOptions,
                server.createContext(parent), repositoryCache, texts, parent);
        if (!page.showModal()) {
            return;
        }
        MergeCommand command = page.buildMergeCommand(target);
        if (!command.isDryRun()) {
            TaskRunner.run(context, command, ApplyMergeAction.mergeLabel());
            return;
        }
        // The extended merge (xMerge) has a licence of its own, which no licence of this program
        // grants: it stays unlicensed.
        DryMerge.open(new MergeRequest(mergeContext, target, command.forMerge(), LicenseMode2.unlicensed,
                new MergeWindowSetup(new MergeMenus2(), keys), Formatter.DEFAULT_SCHEME, new MergePreferences(),
                createGraphOpener()), parent);
    }

    /**
     * Opens revision graphs for the dry-merge window; null where the edition has none.
     */
    private RevisionGraphOpener createGraphOpener() {
        if (!context.getEditionCheck().check()) {
            return null;
        }
        return new RevisionGraphOpener(LogSession.createFromRepository(context, window.getSettings(), window.getController(), context,
                preferences, logContext, repositoryCache, messages), context.getResultHandler());
    }
}
