/*
 * Wraps an optional StateFlags so that cancellation also counts when the owning LocalTreeModel has
 * been cancelled. A null delegate reads as neither flagged nor empty, and the CancelPolicy queries
 * map onto the StateFlags ones.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class CancelAwareChecker implements StateFlags, CancelPolicy {
    private final StateFlags delegate;
    private final LocalTreeModel model;

    CancelAwareChecker(final StateFlags delegate, @NotNull LocalTreeModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    public boolean isFlagged() {
        return delegate != null && delegate.isFlagged();
    }

    public boolean isEmpty() {
        if (delegate != null && delegate.isEmpty()) {
            return true;
        }

        synchronized (model) {
            return model.cancelled;
        }
    }

    public boolean isCancelled() {
        return isEmpty();
    }

    public boolean isStopped() {
        return isFlagged();
    }
}
