/*
 * Wraps an SvnOperation so that running it marks a BusyAware owner busy, copies its progress to
 * the owner and lets the owner's cancel flag stop it. It reuses the delegate's repository context
 * and error handler, so the inherited execute opens the same repository and reports errors the
 * same way before it calls runOperation here.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

final class BusyRunnableWrapper extends SvnOperation {
    private final SvnOperation delegate;
    final BusyAware owner;

    public BusyRunnableWrapper(SvnOperation delegate, BusyAware owner) {
        super(delegate.getContext(), delegate.getErrorHandler());
        if (delegate == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (owner == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            this.delegate = delegate;
            this.owner = owner;
        }
    }

    @Override
    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        CancelFlag cancelFlag = this.owner.getCancelFlag();
        this.owner.beginBusy();

        try {
            this.delegate.runOperation(repository, new ForwardingProgressListener(this, monitor), new CombinedCancelCheck(this, cancelMonitor, cancelFlag));
        } finally {
            // Runs in finally so that a cancel set through the owner's flag does not carry over
            // into the next operation, and so that the busy state ends even when the delegate
            // throws.
            cancelFlag.reset();
            this.owner.endBusy();
        }

    }
}
