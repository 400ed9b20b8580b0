package talvatra;

import javax.swing.SwingUtilities;

/**
 * Hands work to the Swing event thread.
 */
final class SwingThreads {
    private SwingThreads() {
    }

    static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }
}
