package talvatra;

/**
 * The cancel state of one operation. A token that is not cancellable ignores requests to cancel.
 */
public final class CancelToken implements CancelMonitor {
    private final boolean cancellable;
    private volatile boolean cancelled;

    private CancelToken(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public static CancelToken create(boolean cancellable) {
        return new CancelToken(cancellable);
    }

    /**
     * A token for work that cannot be cancelled.
     */
    public static CancelToken createDefault() {
        return new CancelToken(false);
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        if (cancellable || !cancelled) {
            this.cancelled = cancelled;
        }
    }
}
