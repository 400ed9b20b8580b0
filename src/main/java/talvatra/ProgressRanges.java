package talvatra;

/**
 * Progress of a part of a task: the part's fractions are mapped into its range of the whole.
 */
final class ProgressRanges {
    private ProgressRanges() {
    }

    /**
     * A monitor whose fraction 0 is start and 1 is end of the given monitor.
     */
    static ProgressMonitor range(final ProgressMonitor monitor, final double start, final double end) {
        return new ProgressMonitor() {
            public void setStatus(String status) {
                monitor.setStatus(status);
            }

            public void setFraction(double fraction) {
                monitor.setFraction(Double.isNaN(fraction) ? fraction : start + (end - start) * fraction);
            }
        };
    }
}
