package talvatra;

/**
 * How a background job runs: the progress monitor it reports to and the cancel flag it checks.
 * DEFAULT runs it without a progress display and without a way to cancel it.
 */
final class JobOptions {
    static final JobOptions DEFAULT = new JobOptions();

    private JobOptions() {
    }

    ProgressMonitor createMonitor() {
        return DefaultCommitOption.DEFAULT;
    }

    CancelMonitor createCancelMonitor() {
        return CancelToken.createDefault();
    }
}
