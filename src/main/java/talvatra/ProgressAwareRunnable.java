package talvatra;

/**
 * Runs a job with the progress monitor and cancel monitor it reports to.
 */
final class ProgressAwareRunnable implements Runnable {
    private final Job job;
    private final ProgressMonitor progress;
    private final CancelMonitor cancel;

    ProgressAwareRunnable(Job job, ProgressMonitor progress, CancelMonitor cancel) {
        this.job = job;
        this.progress = progress;
        this.cancel = cancel;
    }

    public void run() {
        job.execute(progress, cancel);
    }
}
