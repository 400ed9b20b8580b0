package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs a background job as the operation of a shell command, so it gets the command's output
 * window.
 */
final class OperationTask implements Applier {
    private final Job job;

    OperationTask(Job job) {
        this.job = job;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        job.execute(progress, cancel);
    }
}
