/*
 * Browser action that starts a compare-with-revision by queuing a CompareWithRevisionTask on the
 * browser session's result handler. It is enabled only while the selection has an item. The four
 * fields are not used here; CompareRevisionRunnable reads them later through the task's
 * parentAction when it builds the log session.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CompareWithRevisionAction extends ActionFilter<BrowserSelection> {

    final Credentials updateListener;
    final LogContext revisionSource;
    final Logger2 callbackHandler;
    final BrowserSession context;

    /**
     * Returns null when the selection's capabilities are unavailable, so callers must handle a
     * missing action.
     */
    public static CompareWithRevisionAction create(@NotNull BrowserSelection event, BrowserSession context, LogContext revisionSource, Logger2 callbackHandler, Credentials updateListener) {
        if (!event.getCapabilities().isAvailable()) {
            return null;
        }
        return new CompareWithRevisionAction(event, context, revisionSource, callbackHandler, updateListener);
    }

    private CompareWithRevisionAction(@NotNull BrowserSelection event, BrowserSession context, @NotNull LogContext revisionSource, @NotNull Logger2 callbackHandler, @NotNull Credentials updateListener) {
        super(event);
        this.context = context;
        this.revisionSource = revisionSource;
        this.callbackHandler = callbackHandler;
        this.updateListener = updateListener;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // Requiring an item makes the Assert.notNull in execute hold once accepts has passed.
        return selection.getItem() != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        Object entry = Assert.notNull(selection.getItem());
        RepositoryUrl url = selection.getUrl();
        // Only a BrowserSession.FileRow item sets useLocalCopy; any other item type leaves it
        // false.
        final boolean useLocalCopy = entry instanceof BrowserSession.FileRow;
        ParentWindow window = context.getWindow();
        final ResultHandler2 queue = context.getResultHandler();
        final Repository2 repository = context.getRepositoryRef();
        // The constructor order of CompareWithRevisionTask takes the window twice (message-box
        // pool and pool) and the repository twice (context and session), so both slots get the
        // same objects here.
        queue.handle(new CompareWithRevisionTask(
          this,
          repository,
            window,
            context.getOperations(),
            url,
            window,
            useLocalCopy,
            queue,
            repository));
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
