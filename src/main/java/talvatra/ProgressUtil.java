package talvatra;

import javax.swing.SwingUtilities;

/**
 * Helpers for progress displays.
 */
final class ProgressUtil {
    private ProgressUtil() {
    }

    /**
     * Starts showing the progress on the event thread: at once when called there, so what the
     * caller runs next finds the display open.
     */
    public static void start(Progress progress) {
        if (SwingUtilities.isEventDispatchThread()) {
            progress.start();
        } else {
            SwingUtilities.invokeLater(new ProgressStart(progress));
        }
    }
}
