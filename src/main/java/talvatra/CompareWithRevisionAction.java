package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CompareWithRevisionAction extends ActionFilter {

    final Credentials updateListener;
    final RevisionSource revisionSource;
    final Logger2 callbackHandler;
    final BrowserSession context;

    /**
     * Returns null when the event's capabilities disallow the action, so callers must handle a
     * null result.
     */
    public static CompareWithRevisionAction create(@NotNull SelectionEvent event, BrowserSession context, RevisionSource revisionSource, Logger2 callbackHandler, Credentials updateListener) {
        if (!event.getCapabilities().isAllowed()) {
            return null;
        }
        return new CompareWithRevisionAction(event, context, revisionSource, callbackHandler, updateListener);
    }

    private CompareWithRevisionAction(@NotNull SelectionEvent event, BrowserSession context, @NotNull RevisionSource revisionSource, @NotNull Logger2 callbackHandler, @NotNull Credentials updateListener) {
        super(event);
        this.context = context;
        this.revisionSource = revisionSource;
        this.callbackHandler = callbackHandler;
        this.updateListener = updateListener;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action is enabled only when the selection has an entry.
        return selection.getSelectedEntry() != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        // accepts requires a selected entry, so the assertion holds whenever execute follows a
        // passing accepts.
        RepositoryEntry entry = Assert.notNull(selection.getSelectedEntry());
        RepositoryUrl url = entry.getUrl();
        // Only file entries are compared against the local copy. Directories are not.
        final boolean useLocalCopy = entry instanceof FileEntry;
        ParentWindow window = context.getWindow();
        final ResultHandler2 queue = context.getResultHandler();
        final Repository2 repository = context.getRepositoryRef();
        // The window is passed both as the message box pool and as the dialog parent. The
        // repository reference is passed both as the operation context and as the session.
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
}
