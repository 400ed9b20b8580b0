package talvatra;

/**
 * Cancel monitors for the ways a job can run.
 */
final class JobMode {
    /**
     * For jobs that run to their end: cancelling is not offered.
     */
    public static final CancelMonitor DEFAULT = CancelToken.createDefault();

    private JobMode() {
    }
}
