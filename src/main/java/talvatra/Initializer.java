package talvatra;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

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
     * Lets the producible produce its value on the event dispatch thread and waits for it; on that
     * thread it produces at once.
     *
     * @throws IllegalStateException if producing fails with a checked exception or the wait is
     * interrupted
     */
    public static Object invokeAndWait(final Producible producible) {
        if (EventQueue.isDispatchThread()) {
            return producible.produce();
        }
        final Object[] result = new Object[1];
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    result[0] = producible.produce();
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for the event dispatch thread", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
        return result[0];
    }

    /**
     * Sets Swing up (once) before components are made outside the program's own start, as by
     * plug-ins and the tray menu.
     */
    public static void ensureInitialized() {
        SwingSetup.apply();
    }

    /**
     * Runs the runnable on the event dispatch thread and waits until it is done; on that thread it
     * runs at once.
     */
    public static void runOnEdt(final Runnable runnable) {
        invokeAndWait(new Producible() {
            public Object produce() {
                runnable.run();
                return null;
            }
        });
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
