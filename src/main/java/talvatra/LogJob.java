package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Runs the log of a shell command as an operation, so it shows its progress and can be
 * cancelled like every other command.
 */
final class LogJob implements Applier {
    private final Committer handler;

    LogJob(Committer handler) {
        this.handler = handler;
    }

    public void execute(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        handler.commit(repository, progress, cancel);
    }
}
