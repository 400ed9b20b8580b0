package talvatra;

/**
 * Service provider that also exposes the client configuration through getOptions.
 */
public interface ClientFactory extends ServiceProvider, DiffSettings {
    ClientConfig getOptions();

    /**
     * Where windows opened from this context register to hear of settings changes.
     */
    ListenerRegistry getRegistry();

    /**
     * The key maps of the program's windows.
     */
    Accelerators getAccelerators();

    /**
     * Names the compared sides of the change report's file compares.
     */
    default SpanResolver getRevisionResolver() {
        return new SpanResolver();
    }

    /**
     * The thread this factory's views and tasks must be made on.
     */
    default ThreadContext getThreadContext() {
        return ThreadContext.EVENT_THREAD;
    }
}
