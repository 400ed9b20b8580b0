package talvatra;

/**
 * How urgently a queued job runs: the priority of the worker thread while it runs the job.
 */
final class TaskPriority {
    static final TaskPriority LOW = new TaskPriority(Thread.MIN_PRIORITY);
    static final TaskPriority NORMAL = new TaskPriority(Thread.NORM_PRIORITY);
    static final TaskPriority HIGH = new TaskPriority(Thread.MAX_PRIORITY);

    private final int threadPriority;

    private TaskPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }

    int getThreadPriority() {
        return threadPriority;
    }
}
