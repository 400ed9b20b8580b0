/*
 * CancelMonitor that reports cancelled when either the wrapped monitor or the LocalTreeModel's
 * cancelled flag says so. setCancelled only reaches the delegate, so it never sets or clears the
 * model's flag.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class CancelAwareMonitor implements CancelMonitor {
    private final CancelMonitor delegate;
    private final LocalTreeModel model;

    CancelAwareMonitor(CancelMonitor delegate, @NotNull LocalTreeModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    public boolean isCancelled() {
        if (delegate != null && delegate.isCancelled()) {
            return true;
        }

        synchronized (model) {
            return model.cancelled;
        }
    }

    public void setCancelled(boolean cancelled) {
        if (delegate != null) {
            delegate.setCancelled(cancelled);
        }
    }
}
