package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * A background query of the working copy whose result is a dialog step: the query runs with the
 * operation's repository, and the task it returns is then run on the event thread.
 */
abstract class QueryBase implements CompareSpec {
    private final ParentWindow parent;

    protected QueryBase(@NotNull ParentWindow parent) {
        this.parent = parent;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        final WindowTask task = createTask(repository, target, conflictListener, parent, monitor, cancelMonitor);
        if (task == null) {
            return;
        }
        Initializer.invokeLater(new Runnable() {
            public void run() {
                task.run(parent);
            }
        });
    }

    /**
     * Queries the working copy; the returned task (null for none) is run on the event thread.
     */
    protected abstract WindowTask createTask(@NotNull Repository repository, @NotNull Target target,
                                             @NotNull ConflictListener listener, @NotNull ParentWindow parent,
                                             @NotNull ProgressMonitor progress, @NotNull CancelMonitor cancel)
            throws SVNException;
}
