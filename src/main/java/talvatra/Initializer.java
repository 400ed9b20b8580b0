package talvatra;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

/**
 * Runs work on the Swing event dispatch thread, where every component must be created and
 * changed.
 */
public final class Initializer {
    private Initializer() {
    }

    /**
     * Queues the runnable for the event dispatch thread and returns at once.
     */
    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /**
     * @throws IllegalStateException when called from any other thread than the event dispatch
     * thread
     */
    public static void assertEventThread() {
        if (!EventQueue.isDispatchThread()) {
            throw new IllegalStateException("Must be called on the event dispatch thread, not on " + Thread.currentThread().getName());
        }
    }
}
