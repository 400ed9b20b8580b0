package talvatra;

/**
 * Refresh: runs the report's compare again, which replaces the report's entries, and rebuilds
 * the shown changes.
 */
final class ChangeViewerRoot extends Task {
    private final SvnOperation contentSource;
    private final ResultHandler2 jobs;
    private final Refreshable viewRefresher;

    ChangeViewerRoot(SvnOperation contentSource, ResultHandler2 jobs, Refreshable viewRefresher) {
        this.contentSource = contentSource;
        this.jobs = jobs;
        this.viewRefresher = viewRefresher;
    }

    @Override
    public void run() {
        jobs.handle(contentSource);
        viewRefresher.refresh();
    }
}
