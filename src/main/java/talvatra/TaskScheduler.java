package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;

/**
 * Resolves the repository URL of a working-copy item in the background of a project window and
 * hands it to a handler on the event thread.
 */
final class TaskScheduler {
    private TaskScheduler() {
    }

    static void schedule(RevisionHandler handler, File file, Context context) {
        context.getResultHandler().handle(new ResolveJob(handler, file, context.getParentWindow()));
    }

    /**
     * Reads the item's URL from its working copy; a failure is reported and the handler is not
     * told.
     */
    private static final class ResolveJob implements Job {
        private final RevisionHandler handler;
        private final File file;
        private final ParentWindow parent;

        ResolveJob(RevisionHandler handler, File file, ParentWindow parent) {
            this.handler = handler;
            this.file = file;
            this.parent = parent;
        }

        public void execute(ProgressMonitor monitor, CancelMonitor cancel) {
            final RepositoryUrl url;
            IgnoreRules rules = IgnoreRules.create();
            try {
                monitor.setStatus("Reading the URL of " + file);
                url = RepositoryLocator.resolveUrl(file, rules);
            } catch (SVNException e) {
                SvnOperation.handleError(e, parent);
                return;
            } finally {
                rules.release();
            }
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    handler.handleRevisions(url);
                }
            });
        }
    }
}
