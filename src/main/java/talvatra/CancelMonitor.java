package talvatra;

/**
 * Tells a running job whether it has been cancelled, and lets it be cancelled.
 */
public interface CancelMonitor {
    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
