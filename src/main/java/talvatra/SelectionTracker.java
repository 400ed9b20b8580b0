package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the repository browser for one selected node, taken either from an event or from the
 * current action state.
 */
public final class SelectionTracker extends ActionBase {
    private final BrowserContext cache;

    /**
     * Returns null when the context's selection is disabled, so callers must check the result. The
     * constructor registers each new instance with operationContext.
     */
    public static SelectionTracker create(@NotNull OperationContext2 operationContext, @NotNull BrowserContext browserContext, @NotNull Context context) {
        if (!context.getSelection().isEnabled()) {
            return null;
        }
        return new SelectionTracker(operationContext, browserContext, context);
    }

    private SelectionTracker(@NotNull OperationContext2 operationContext, @NotNull BrowserContext browserContext, @NotNull Context context) {
        super(operationContext, context);
        this.cache = browserContext;
        operationContext.register(this);
    }

    @Override
    protected boolean accepts(ActionEvent2 event, ActionState state) {
        // Either source is enough: an active event whose node has a URL, or an available single
        // selection whose repository context has a URL.
        boolean fromEvent = event.isActive() && event.hasNode() && event.getNode().getUrl() != null;
        boolean fromState = state.isAvailable(true) &&
                state.isSingleSelection(true) &&
                state.getRepositoryContext().getUrl() != null;
        return fromEvent || fromState;
    }

    @Override
    protected void onState(OperationContext2 operationContext, ActionState state) {
        openSelected(state.getRepositoryContext());
    }

    @Override
    protected void onEvent(OperationContext2 operationContext, ActionEvent2 event) {
        openSelected(Assert.notNull(event.getNode()));
    }

    private void openSelected(RepositoryContext2 repositoryContext) {
        RepositoryUrl url = repositoryContext.getUrl();
        Long revision = repositoryContext.getRevision();
        Assert.notNull(url);

        RepositoryUrl target;

        // The browse root is the matching profile's URL if one exists. Otherwise it is the
        // resolved parent when that contains url, and otherwise url itself. The opened target is
        // always url.
        ConnectionProfile profile = cache.getConfiguration().findProfile(url);
        if (profile != null) {
            target = profile.getUrl();
        } else {
            RepositoryUrl parent = NodeResolver.resolve(repositoryContext).getUrl();
            if (parent != null && parent.contains(url)) {
                target = parent;
            } else {
                target = url;
            }
        }
        RepositoryBrowser.create(cache).openTarget(RepositoryTarget.of(url, null), target, revision);
    }
}
