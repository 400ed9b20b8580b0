/*
 * Runs one repository copy as an SvnOperation. runOperation sends the single source, revision,
 * destination, message and flag to CopyExecutor. It always reports an outcome message to the
 * callback, whether the copy succeeded or failed.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

final class CopyTask extends SvnOperation {
    private final OperationCallback callback;
    private final Object sourceUrl;
    private final RepositoryUrl destination;
    private final Long revision;
    private final String message;
    private final boolean flag;

    /**
     * @param sourceUrl a RepositoryEntry (path from the repository root) or a RepositoryUrl
     */
    public CopyTask(final Object sourceUrl,
                    final RepositoryUrl destination,
                    final Long revision,
                    final String message,
                    final boolean param,
                    final Repository2 repository,
                    final OperationCallback callback,
                    final ParentWindow parentWindow) {
        super(repository, parentWindow);
        if (repository == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        }
        this.sourceUrl = sourceUrl;
        this.destination = destination;
        this.revision = revision;
        this.message = message;
        this.flag = param;
        this.callback = callback;
    }

    @Override
    protected void runOperation(final Repository repository, final ProgressMonitor progress, final CancelMonitor cancel) throws SVNException {
        progress.setFraction(Double.NaN);
        // The message stays "Interrupted" with completed false when an unchecked exception escapes
        // the copy, because only an SVNException replaces it.
        String message = "Interrupted";
        boolean completed = false;
        try {
            message = CopyExecutor.copy(Collections.singletonList(sourceUrl), revision, destination, false, flag, this.message, repository);
            completed = true;
        }
        catch (SVNException e) {
            // The formatted error goes to the callback while the original exception is rethrown.
            message = SvnErrorMessages.format(e);
            throw e;
        }
        finally {
            // This runs on every exit, so the callback gets exactly one finish call per run.
            callback.finish(message, completed);
        }
    }

}
