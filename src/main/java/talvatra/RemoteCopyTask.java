package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

/**
 * Copies or moves repository items to a repository URL in one commit, then runs the given job
 * (the browser's refresh) and reports the new revision.
 */
final class RemoteCopyTask extends SvnOperation {
    private final List sources;
    private final Long revision;
    private final RepositoryUrl destination;
    private final boolean move;
    private final String message;
    private final Job postAction;

    /**
     * @param sources RepositoryUrls of the items
     * @param revision the revision of the sources; null for HEAD
     */
    RemoteCopyTask(@NotNull List sources, Long revision, @NotNull RepositoryUrl destination, boolean move,
                   String message, @NotNull Repository2 repository, @NotNull ParentWindow parentWindow, Job postAction) {
        super(repository, parentWindow);
        this.sources = sources;
        this.revision = revision;
        this.destination = destination;
        this.move = move;
        this.message = message;
        this.postAction = postAction;
    }

    @Override
    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        monitor.setStatus((move ? "Moving to " : "Copying to ") + destination.getDisplayName());
        String result = CopyExecutor.copy(sources, revision, destination, move, true, message, repository);
        log.info(result);
        if (postAction != null) {
            postAction.execute(monitor, cancelMonitor);
        }
    }
}
