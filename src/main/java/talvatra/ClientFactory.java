package talvatra;

/**
 * Service provider that also exposes the client configuration through getOptions.
 */
public interface ClientFactory extends ServiceProvider, DiffSettings {
    ClientConfig getOptions();

    /**
     * The thread this factory's views and tasks must be made on.
     */
    default ThreadContext getThreadContext() {
        return ThreadContext.EVENT_THREAD;
    }
}
