/*
 * Runs a file compare as a background job. With one acquired repository it asks the subclass for
 * the left side and then the right side, and releases the repository. It then builds an optional
 * renderer and queues the result for the diff service on the event thread. Subclasses supply the
 * two loaders and may override createRenderer; final getters give them the credentials and the app
 * context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A file compare run in the background: it loads the left and the right side through a
 * repository session and then has the diff service show them.
 */
abstract class CompareSessionBase implements Job {
    private final ComparisonInfo info;
    private final DiffService diffService;
    private final Repository2 repositories;
    private final Credentials credentials;
    private final AppContext appContext;
    private final ParentWindow parent;

    protected CompareSessionBase(ComparisonInfo info, DiffService diffService, Repository2 repositories, Credentials credentials,
                                 AppContext appContext, ParentWindow parent) {
        this.info = info;
        this.diffService = diffService;
        this.repositories = repositories;
        this.credentials = credentials;
        this.appContext = appContext;
        this.parent = parent;
    }

    @NotNull
    protected abstract ComparisonDocument loadLeftSide(Repository repository, ProgressMonitor monitor);

    @NotNull
    protected abstract ComparisonDocument loadRightSide(Repository repository, ProgressMonitor monitor);

    /**
     * The renderer for content that is not text; null for the text compare.
     */
    @Nullable
    protected Renderer createRenderer(RenderRequest request) {
        return null;
    }

    protected final Credentials getCredentials() {
        return credentials;
    }

    protected final AppContext getAppContext() {
        return appContext;
    }

    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        final ComparisonDocument left;
        final ComparisonDocument right;
        // One repository serves both loads and is released in finally, so an exception from a
        // loader or from the cancellation check still releases it.
        Repository repository = repositories.acquire();
        try {
            monitor.setStatus(info.getLeftTitle());
            left = loadLeftSide(repository, monitor);
            // Cancellation is checked between the two loads and again after the release, before
            // the renderer is built and the window is queued.
            ProgressHelper.checkCancelled(cancelMonitor);
            monitor.setStatus(info.getRightTitle());
            right = loadRightSide(repository, monitor);
        } finally {
            repository.release();
        }
        ProgressHelper.checkCancelled(cancelMonitor);
        final Renderer renderer = createRenderer(new RenderRequest(info, left, right));
        // The renderer is built here on the job's thread; only showComparison is handed to the
        // event thread, which CompareWindow expects.
        Initializer.invokeLater(new Runnable() {
            public void run() {
                diffService.showComparison(info, left, right, renderer, parent);
            }
        });
    }
}
