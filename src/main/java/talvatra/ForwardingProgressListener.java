/*
 * Sends each progress update to the operation's own monitor and then to the BusyAware owner's
 * progress listener, which it looks up on every call. The delegate must be non-null;
 * SvnOperation.execute rejects a null monitor before the wrapper gets this far.
 */
package talvatra;

class ForwardingProgressListener implements ProgressMonitor {
    final ProgressMonitor delegateListener;
    final BusyRunnableWrapper owner;

    ForwardingProgressListener(BusyRunnableWrapper owner, ProgressMonitor delegateListener) {
        this.owner = owner;
        this.delegateListener = delegateListener;
    }

    public void setFraction(double fraction) {
        this.delegateListener.setFraction(fraction);
        this.owner.owner.getProgressListener().setFraction(fraction);
    }

    public void setStatus(String status) {
        this.delegateListener.setStatus(status);
        this.owner.owner.getProgressListener().setStatus(status);
    }
}
