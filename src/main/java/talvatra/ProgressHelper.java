package talvatra;

/**
 * Thrown to end a job early when it notices that it was cancelled; also the helper that checks.
 */
public final class ProgressHelper extends RuntimeException {
    public ProgressHelper() {
        super("Cancelled");
    }

    /**
     * Throws a ProgressHelper when the monitor reports a cancel.
     */
    public static void checkCancelled(CancelMonitor monitor) {
        if (monitor != null && monitor.isCancelled()) {
            throw new ProgressHelper();
        }
    }
}
