package talvatra;

/**
 * Whether the work the project window runs has been cancelled; reset when new work starts.
 */
final class ProjectCancelFlag implements CancelFlag {
    private volatile boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void reset() {
        cancelled = false;
    }
}
