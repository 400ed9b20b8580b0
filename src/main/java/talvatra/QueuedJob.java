package talvatra;

/**
 * A job handed to the background executor: it runs with the given progress monitor, cannot be
 * cancelled, and its failures are logged.
 */
final class QueuedJob implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.jobs");

    private final Job job;
    private final ProgressMonitor monitor;
    private final TaskPriority priority;

    QueuedJob(Job job, ProgressMonitor monitor, TaskPriority priority) {
        this.job = job;
        this.monitor = monitor;
        this.priority = priority;
    }

    public void run() {
        Thread thread = Thread.currentThread();
        int previous = thread.getPriority();
        thread.setPriority(priority.getThreadPriority());
        try {
            job.execute(monitor, CancelToken.createDefault());
        } catch (RuntimeException e) {
            LOG.error("Job " + job + " failed: " + e.getMessage(), e);
        } finally {
            thread.setPriority(previous);
        }
    }

    @Override
    public String toString() {
        return String.valueOf(job);
    }
}
