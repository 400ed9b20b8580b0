/*
 * Cancel monitor built from the operation's own monitor and the owner's flag. Either one may be
 * null, and a null one counts as not cancelled.
 */
package talvatra;

class CombinedCancelCheck implements CancelMonitor {
    final CancelMonitor cancelCheck;
    final CancelFlag flagSink;
    final BusyRunnableWrapper owner;

    CombinedCancelCheck(BusyRunnableWrapper owner, CancelMonitor cancelCheck, CancelFlag flagSink) {
        this.owner = owner;
        this.cancelCheck = cancelCheck;
        this.flagSink = flagSink;
    }

    public boolean isCancelled() {
        // Reports cancelled as soon as either source does.
        return this.cancelCheck != null && this.cancelCheck.isCancelled() || this.flagSink != null && this.flagSink.isCancelled();
    }

    /**
     * Sets every non-null source, so a later check through either one gives the same answer.
     */
    public void setCancelled(boolean cancelled) {
        if (this.cancelCheck != null) {
            this.cancelCheck.setCancelled(cancelled);
        }

        if (this.flagSink != null) {
            this.flagSink.setCancelled(cancelled);
        }

    }
}
