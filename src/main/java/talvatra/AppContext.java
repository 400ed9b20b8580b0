package talvatra;

/**
 * The program's background executor: it runs submitted tasks one after another, away from the
 * event thread.
 */
public interface AppContext {
    void submit(Runnable task);

    void execute(Runnable task);
}
