package talvatra;

/**
 * Runs a job on a background thread of the executor it is given to: with the progress monitor
 * and cancel flag the options give, and what the job throws handled by the result policy.
 */
final class JobTask implements Runnable {
    private final Job job;
    private final JobOptions options;
    private final ResultPolicy policy;

    JobTask(Job job, JobOptions options, ResultPolicy policy) {
        this.job = job;
        this.options = options;
        this.policy = policy;
    }

    public void run() {
        try {
            job.execute(options.createMonitor(), options.createCancelMonitor());
        } catch (RuntimeException e) {
            policy.handle(job, e);
        }
    }
}
