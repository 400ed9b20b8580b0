/*
 * Queues work on an Executor and keeps a ListenerGroup of BusyAware panels that follow queued
 * jobs. Plain runnables are only wrapped for logging, while jobs also open a busy batch on the
 * group and are handed the group for progress and cancellation. shutdown stops the queue and
 * closes the group, after which the group reports every job as cancelled.
 */
package talvatra;

public final class RunnableManager implements CacheContext {
    /**
     * Shared with LoggingRunnable for its start and finish lines.
     */
    static final Logger log = LoggerFactory.getLogger("su.runnableManager");
    private final Executor queue;
    private final ListenerGroup listeners = new ListenerGroup();

    /**
     * Asks the user to confirm closing while background work runs. The button text is the exit
     * label when exiting and the close-project label otherwise, and the method returns the
     * dialog's answer.
     */
    public static boolean checkCredentials(boolean exiting, ParentWindow parent) {
        String action = exiting ? MenuLabels.getExit() : CloseProjectText.getName();
        return Dialogs.confirm(Labels.getTitle(), StopMessages.getExitQuestion(exiting), StopMessages.getBackgroundWarning(), action, true, parent);
    }

    public static RunnableManager create(ExecutorFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            RunnableManager manager = new RunnableManager(factory);
            if (manager == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return manager;
            }
        }
    }

    public static RunnableManager createDefault() {
        // Passes null where create passes the caller's factory.
        RunnableManager manager = new RunnableManager(null);
        if (manager == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        } else {
            return manager;
        }
    }

    private RunnableManager(ExecutorFactory factory) {
        this.queue = new Executor(factory);
    }

    public void schedule(Runnable runnable) {
        if (runnable == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // The label is computed once and reused in the scheduled line and in the start and
            // finish lines.
            String label = RunnableNames.describe(runnable);
            log.debug("scheduled runnable " + label);
            this.queue.execute(new LoggingRunnable(this, label, runnable));
        }
    }

    public void scheduleOperation(Job job) {
        if (job == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            // Opened on the calling thread before the job is queued, so registered panels turn
            // busy as soon as the job is scheduled.
            this.listeners.beginBatch();
            // The same group fills both of the remaining arguments; it implements both
            // ProgressMonitor and CancelFlag.
            this.schedule(new ProgressAwareRunnable(new ListenerGuard(job, this.listeners), this.listeners, this.listeners));
        }
    }

    /**
     * Queues a task like schedule does.
     */
    public void submit(Runnable task) {
        this.schedule(task);
    }

    /**
     * Runs the job like scheduleOperation does.
     */
    public void submit(Job job) {
        this.scheduleOperation(job);
    }

    /**
     * Same as schedule.
     */
    public void execute(Runnable task) {
        this.schedule(task);
    }

    /**
     * Runs the job like scheduleOperation does.
     */
    public void handle(Job job) {
        this.scheduleOperation(job);
    }

    public boolean isIdle() {
        return this.queue.isIdle();
    }

    public void addListener(BusyAware listener) {
        this.listeners.addChild(listener);
    }

    public void removeListener(BusyAware listener) {
        this.listeners.removeChild(listener);
    }

    public void shutdown() {
        this.queue.shutdown();
        // Closed after the queue, so jobs still running at that point see isCancelled as true.
        this.listeners.close();
    }
}
