package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Helpers on progress monitors.
 */
final class ProgressUtils {
    private ProgressUtils() {
    }

    /**
     * A monitor that maps the fractions 0 to 1 into the range from start to end of the given
     * monitor; e.g. with 0.1 and 1.0 the fraction 0.5 becomes 0.55. The status passes unchanged.
     */
    static ProgressMonitor subRange(@NotNull ProgressMonitor monitor, double start, double end) {
        return new SubRange(monitor, start, end);
    }

    static final class SubRange implements ProgressMonitor {
        final ProgressMonitor monitor;
        final double start;
        final double end;

        SubRange(ProgressMonitor monitor, double start, double end) {
            this.monitor = monitor;
            this.start = start;
            this.end = end;
        }

        public void setStatus(String status) {
            monitor.setStatus(status);
        }

        public void setFraction(double fraction) {
            monitor.setFraction(Double.isNaN(fraction) ? fraction : start + (end - start) * fraction);
        }
    }
}
