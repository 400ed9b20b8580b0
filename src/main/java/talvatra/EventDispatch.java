package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * Runs repository work (a Committer) as a background job of a window: the job opens its own
 * repository session, and Subversion errors are shown over the window unless the job was
 * cancelled.
 */
final class EventDispatch {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.dispatch");

    private EventDispatch() {
    }

    /**
     * The job that runs the committer against a session of the repository.
     */
    static Job create(@NotNull Committer committer, @NotNull Repository2 repository, @NotNull ParentWindow parent) {
        return new CommitterJob(committer, repository, parent);
    }

    /**
     * The job that runs the committer with the context's repository and window.
     */
    static Job wrap(@NotNull Context context, @NotNull Committer committer) {
        return create(committer, context.getRepository(), context.getParentWindow());
    }

    /**
     * Runs the committer in the background, showing the context's window as busy meanwhile.
     */
    static void dispatch(@NotNull Context context, @NotNull Committer committer) {
        context.getJobRunner().scheduleOperation(wrap(context, committer));
    }

    static void execute(@NotNull Context context, @NotNull Committer committer) {
        dispatch(context, committer);
    }

    /**
     * Opens the session, runs the committer and closes the session again.
     */
    static final class CommitterJob implements Job {
        final Committer committer;
        final Repository2 repository;
        final ParentWindow parent;

        CommitterJob(Committer committer, Repository2 repository, ParentWindow parent) {
            this.committer = committer;
            this.repository = repository;
            this.parent = parent;
        }

        public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
            Repository session = repository.getRepository();
            try {
                committer.commit(session, monitor, cancelMonitor);
            } catch (SVNException e) {
                if (cancelMonitor.isCancelled()) {
                    LOG.error(e.getMessage(), e);
                } else {
                    SvnOperation.handleError(e, parent);
                }
            } finally {
                session.close();
            }
        }

        @Override
        public String toString() {
            return String.valueOf(committer);
        }
    }
}
