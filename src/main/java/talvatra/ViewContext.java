package talvatra;

/**
 * A view whose actions are enabled only while it is open, idle and ready; it refreshes the
 * actions registered with it when that changes.
 */
public interface ViewContext {
    void register(Task action);

    boolean isBusy();

    boolean isClosed();

    boolean isReady();
}
