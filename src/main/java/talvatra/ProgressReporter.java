package talvatra;

/**
 * Shows what a running job is doing: a message and, where known, the fraction done.
 */
public interface ProgressReporter {
    /**
     * A reporter that shows nothing, for work that runs in the background without a display.
     */
    ProgressReporter NONE = new SilentReporter();

    void setMessage(String message);

    /**
     * A fraction from 0 to 1.
     */
    void setProgress(double progress);

    /**
     * The reporter behind NONE: background scans have nowhere to show their progress.
     */
    final class SilentReporter implements ProgressReporter {
        public void setMessage(String message) {
        }

        public void setProgress(double progress) {
        }
    }
}
