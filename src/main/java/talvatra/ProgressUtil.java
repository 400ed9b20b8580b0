package talvatra;

import javax.swing.SwingUtilities;

/**
 * Helpers for progress displays.
 */
final class ProgressUtil {
    private ProgressUtil() {
    }

    /**
     * Starts showing the progress on the event thread.
     */
    public static void start(Progress progress) {
        SwingUtilities.invokeLater(new ProgressStart(progress));
    }
}
