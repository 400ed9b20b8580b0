/*
 * Action that opens a repository browser at the location of the selected entry, taking it either
 * from a single-node event or from the current action state. create returns null when the
 * context's state is not active; otherwise the new instance registers itself with the operation
 * context. openSelected chooses the browse root: the matching profile's URL if one exists,
 * otherwise the parent of a file, otherwise the URL itself.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SelectionTracker extends ActionBase {
    private final BrowserContext cache;

    /**
     * Callers must handle null, which is returned whenever the context state is inactive.
     */
    public static SelectionTracker create(@NotNull OperationContext2 operationContext, @NotNull BrowserContext browserContext, @NotNull Context context) {
        if (!context.getState().isActive()) {
            return null;
        }
        return new SelectionTracker(operationContext, browserContext, context);
    }

    private SelectionTracker(@NotNull OperationContext2 operationContext, @NotNull BrowserContext browserContext, @NotNull Context context) {
        super(operationContext, context);
        this.cache = browserContext;
        // Registration happens inside the constructor, so every instance create returns is already
        // registered.
        operationContext.register(this);
    }

    @Override
    protected boolean isApplicable(ActionEvent2 event, ActionState state) {
        // Either source is enough. An event counts only for a single selection with a URL; the
        // state counts when its entry has a URL.
        boolean fromEvent = event.isSingle() && event.getNode().getUrl() != null;
        boolean fromState = state.getEntry() != null &&
                state.getEntry().getUrl() != null;
        return fromEvent || fromState;
    }

    @Override
    protected void performWithState(OperationContext2 operationContext, ActionState state) {
        openSelected(state.getEntry());
    }

    @Override
    protected void performWithEvent(OperationContext2 operationContext, ActionEvent2 event) {
        openSelected(Assert.notNull(event.getNode()));
    }

    /**
     * Both perform paths end here with the entry to open, and a null URL fails in Assert.
     */
    private void openSelected(RepositoryContext2 repositoryContext) {
        RepositoryUrl url = repositoryContext.getUrl();
        Long revision = repositoryContext.getRevision();
        Assert.notNull(url);

        RepositoryUrl target;

        // A configured profile whose lookup matches the URL wins, and browsing starts at the
        // profile's root. For a file "repo/trunk/a.txt" with no profile, the parent "repo/trunk"
        // is used if it contains the file; a directory keeps its own URL.
        ConnectionProfile profile = cache.getConfiguration().findProfile(url);
        if (profile != null) {
            target = profile.getUrl();
        } else {
            RepositoryUrl parent = repositoryContext.isFile() ? url.getParent() : url;
            if (parent != null && parent.contains(url)) {
                target = parent;
            } else {
                target = url;
            }
        }
        // The selected URL stays the target to show, while the chosen root and the entry's
        // revision set where the new browser starts.
        RepositoryBrowser.create(cache).openTarget(RepositoryTarget.of(url, null), target, revision);
    }
}
