package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs working copy operations of a project window in the background: each shows its messages
 * in a node of the output panel, and the paths it touches are refreshed afterwards.
 */
public final class TaskRunner {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.command");

    private final AppContext executor;

    public TaskRunner(AppContext executor) {
        this.executor = executor;
    }

    /**
     * Runs the job on the background executor, reporting its progress to the monitor.
     */
    public void schedule(final Job job, final ProgressMonitor monitor) {
        executor.submit(new Runnable() {
            public void run() {
                job.execute(monitor, CancelToken.createDefault());
            }
        });
    }

    /**
     * Runs the operation for the project window of the context.
     */
    public static void run(final Context context, final Applier operation, final ActionTitle title) {
        final ResolvedFilter target = context.resolveFilter(title);
        context.getAppContext().submit(new Runnable() {
            public void run() {
                ConflictRegistry changes = target.getChanges();
                Repository repository = context.getRepository().acquire();
                boolean successful = false;
                try {
                    operation.execute(repository, target, changes, DefaultCommitOption.DEFAULT, CancelToken.createDefault());
                    successful = true;
                } catch (SVNException e) {
                    LOG.warn(title + ": " + e.getMessage());
                    target.showMessage(e.getErrorMessage().getFullMessage());
                    SvnOperation.handleError(e, context.getParentWindow());
                    // A failed checkout opens no project, which would switch the output on again.
                    context.enableOutput();
                } finally {
                    repository.release();
                    target.finish(successful);
                }
                if (!changes.isEmpty()) {
                    context.getNotifier().dispatch(changes, DefaultCommitOption.DEFAULT);
                }
            }
        });
    }
}
