/*
 * Background SvnOperation step of compare-with-revision. It resolves the browser's URL against the
 * repository that runOperation receives, then hands the result to a CompareRevisionRunnable
 * scheduled with Initializer.invokeLater. Its fields carry the action's context and window through
 * to that runnable.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

class CompareWithRevisionTask extends SvnOperation {

    final OperationContext repository;
    final RepositoryUrl target;
    final ParentWindow pool;
    final boolean useLocalCopy;
    final ResultHandler2 queue;
    final Repository2 session;
    final CompareWithRevisionAction parentAction;

    CompareWithRevisionTask(CompareWithRevisionAction parentAction, Repository2 context, ParentWindow messageBoxPool, OperationContext repository, RepositoryUrl target, ParentWindow pool, boolean useLocalCopy, ResultHandler2 queue, Repository2 session) {
        super(context, messageBoxPool);
        this.parentAction = parentAction;
        this.repository = repository;
        this.target = target;
        this.pool = pool;
        this.useLocalCopy = useLocalCopy;
        this.queue = queue;
        this.session = session;
    }

    @Override
    protected void runOperation(Repository repositoryRef, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        final RepositoryUrl url = UrlResolver.resolve(parentAction.context.getUrl(), repositoryRef);
        // Dialogs and queuing are not done inside the operation; they run later in
        // CompareRevisionRunnable through Initializer.invokeLater.
        Initializer.invokeLater(new CompareRevisionRunnable(this, url));
    }
}
