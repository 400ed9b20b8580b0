/*
 * Base for jobs that run against a repository. execute opens a repository from the context, calls
 * runOperation with the given monitors and closes the repository whatever the outcome. SVN
 * failures are handled by cancel state: after a cancel they are only logged, and otherwise they
 * are reported through the error handler unless they are cancellations themselves. Subclasses
 * implement runOperation, and wrappers such as BusyRunnableWrapper call a delegate's runOperation
 * directly.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public abstract class SvnOperation implements Job {
    public static final Logger log = LoggerFactory.getLogger("talvatra.runnable");
    private final Repository2 context;
    private final ParentWindow errorHandler;

    public final void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        if (monitor == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (cancelMonitor == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            // Obtained before the try, so a failure here propagates with nothing to close.
            Repository repository = this.context.getRepository();

            try {
                this.runOperation(repository, monitor, cancelMonitor);
            } catch (SVNException e) {
                // A failure after cancellation goes to the log instead of to the user.
                if (cancelMonitor.isCancelled()) {
                    log.error(e.getMessage(), e);
                } else {
                    handleError(e, this.errorHandler);
                }
            } finally {
                // Runs for every outcome, including runtime exceptions, which propagate after the
                // close.
                repository.close();
            }
        }
    }

    protected abstract void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException;

    protected final Repository2 getContext() {
        Repository2 context = this.context;
        if (context == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return context;
        }
    }

    protected final ParentWindow getErrorHandler() {
        ParentWindow errorHandler = this.errorHandler;
        if (errorHandler == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return errorHandler;
        }
    }

    protected SvnOperation(Repository2 context, ParentWindow errorHandler) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (errorHandler == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            this.context = context;
            this.errorHandler = errorHandler;
        }
    }

    /**
     * Non-negative numbers become that revision, and null or negative numbers mean HEAD; for
     * example 42 gives revision 42 and -1 gives HEAD.
     */
    public static SVNRevision toRevision(Long revisionNumber) {
        if (revisionNumber != null && revisionNumber.longValue() >= 0L) {
            SVNRevision revision = SVNRevision.create(revisionNumber.longValue());
            if (revision != null) {
                return revision;
            }
        } else {
            SVNRevision head = SVNRevision.HEAD;
            if (head != null) {
                return head;
            }
        }

        throw new IllegalStateException("@NotNull method must not return null");
    }

    public static void handleError(SVNException e, ParentWindow parent) {
        // Checks the message text as well as the type, so a cancellation wrapped inside another
        // SVN exception is not reported either.
        if (!(e instanceof SVNCancelException) && e.getMessage().indexOf("SVNCancelException") < 0) {
            ErrorReporter.reportSvnException(e, parent, log);
        }

    }
}
