/*
 * Action that switches a working copy, or the part given by a node or entry, to another repository
 * URL. It applies when the chosen entry, or a single node, has a URL. Both entry points funnel
 * into runSwitch. runSwitch detects the tag and branch layout, shows a SwitchDialog and, when
 * confirmed, runs a WorkingCopySwitch task with the URL, revision, depth and flags the user
 * picked. A connection error or a cancelled dialog ends the action without running anything.
 */
package talvatra;

public final class SwitchAction extends ActionBase {
    private final RecursionOptionsProvider repository;
    private final OperationContext operations;
    private final RepositoryCache workingCopy;
    private final ApplicationContext errorHandler;

    public SwitchAction(OperationContext2 operationContext, RecursionOptionsProvider repository, OperationContext context, RepositoryCache workingCopy, Context actionContext, ApplicationContext errorHandler) {
        super(operationContext, actionContext);
        if (operationContext == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (repository == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        if (workingCopy == null) throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        if (actionContext == null) throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        if (errorHandler == null) throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");

        this.repository = repository;
        this.operations = context;
        this.workingCopy = workingCopy;
        this.errorHandler = errorHandler;
        // The action registers itself with the operation context only after all fields are set.
        operationContext.register(this);
    }

    @Override
    protected boolean isApplicable(ActionEvent2 event, ActionState state) {
        // A single node with a URL is enough even when the state has no entry with a URL.
        boolean workingCopyOnline = event.isSingle() && event.getNode().getUrl() != null;
        return (state.getEntry() != null && state.getEntry().getUrl() != null) || workingCopyOnline;
    }

    @Override
    protected void performWithEvent(OperationContext2 context, ActionEvent2 event) {
        // Assert.notNull guards the event path, where the node is not otherwise checked.
        runSwitch(Assert.notNull(event.getNode()));
    }

    @Override
    protected void performWithState(OperationContext2 context, ActionState state) {
        runSwitch(state.getEntry());
    }

    private void runSwitch(RepositoryContext2 source) {
        TagBranchLayout layout;
        RepositoryUrl currentUrl = source.getUrl();
        try {
            // A ConnectionException during layout detection ends the action quietly, before any
            // dialog is shown.
            layout = LayoutResolver.detectLayout(this.workingCopy.getMergeInfoProvider().getMergeInfo(), source, false, this.context.getParentWindow());
        } catch (ConnectionException e) {
            return;
        }

        ParentWindow parentWindow = this.context.getParentWindow();
        LocationPanelFactory browser = new LocationPanelFactory(this.operations, this.workingCopy.getBrowserCache(), parentWindow);
        // The boolean tells the dialog whether the source is a LogEntry3.
        SwitchDialog dialog = new SwitchDialog(currentUrl, source instanceof LogEntry3, this.context, this.repository, this.workingCopy, browser, this.errorHandler, parentWindow);
        if (!dialog.showModal()) {
            return;
        }

        RevisionLocation newUrl = dialog.getSelectedUrl();
        Long revision = dialog.getSelectedRevision();
        DepthSetting depth = dialog.getSelectedDepth();
        boolean ignoreAncestry = dialog.isIgnoreAncestry();
        boolean force = dialog.isForceSwitch();

        // The layout found earlier goes into the task together with the dialog's choices.
        WorkingCopySwitch task = new WorkingCopySwitch(source.getEntryPath(), newUrl, revision, depth, ignoreAncestry, force, null, layout);
        TaskRunner.run(this.context, task, createActionLabel());
    }

    private static ActionTitle createActionLabel() {
        return Strings.of("Switch", true);
    }
}
