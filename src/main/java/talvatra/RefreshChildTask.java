/*
 * Background SVN operation that refreshes one path. It runs only when the model holds a tree for
 * that path: it registers the path at immediate depth in a fresh ConflictRegistry and passes the
 * registry, with the progress monitor, to the notifier.
 */
package talvatra;

final class RefreshChildTask extends SvnOperation {
    private final ChangeSetHolder model;
    private final EntryPath pathResolver;
    private final Notifier dispatcher;

    public RefreshChildTask(Repository2 repository, ParentWindow parentWindow, ChangeSetHolder model, EntryPath pathResolver, Notifier dispatcher) {
        super(repository, parentWindow);
        // super runs before these checks, so the base constructor receives the arguments even when
        // they are null; model, pathResolver and dispatcher are not checked at all.
        if (repository == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            this.model = model;
            this.pathResolver = pathResolver;
            this.dispatcher = dispatcher;
        }
    }

    @Override
    protected void runOperation(Repository repository, ProgressMonitor progress, CancelMonitor cancelMonitor) {
        // With no tree for the path there is nothing to refresh, so the operation returns without
        // dispatching anything.
        if (this.model.findTree(this.pathResolver) == null) {
            return;
        }

        ConflictRegistry registry = new ConflictRegistry();
        registry.onEvent(this.pathResolver, DepthSetting.IMMEDIATE);
        this.dispatcher.dispatch(registry, progress);
    }
}
