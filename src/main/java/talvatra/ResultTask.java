package talvatra;

/**
 * Runs one job of a {@link ResultNotifier} and tells its source how it ended.
 */
final class ResultTask implements Runnable {
    private final ResultNotifier notifier;
    private final Job job;

    ResultTask(ResultNotifier notifier, Job job) {
        this.notifier = notifier;
        this.job = job;
    }

    public void run() {
        ResultSource source = notifier.owner;
        try {
            job.execute(source.getProgressMonitor(), source.getCancelMonitor());
        } catch (RuntimeException e) {
            source.jobFinished(job, e);
            return;
        }
        source.jobFinished(job, null);
    }
}
