package talvatra;

/**
 * Told by an executor when each task starts and ends, and when the queue runs empty.
 */
public interface ExecutorFactory {
    void schedule(Runnable task);

    void unschedule(Runnable task);

    void flush();
}
