package talvatra;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Runs code in the guarded environment, the Swing event thread, from any thread.
 */
final class EnvironmentGuard {
    private EnvironmentGuard() {
    }

    /**
     * Runs the task now when on the event thread, and otherwise soon on it.
     */
    public static void runInGuard(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    /**
     * Runs the task later on the event thread, also when called there.
     */
    public static void runLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    /**
     * Produces a value on the event thread and waits for it.
     */
    public static Object run(Producible producible) {
        if (SwingUtilities.isEventDispatchThread()) {
            return producible.produce();
        }
        ProducedValue value = new ProducedValue(producible);
        try {
            SwingUtilities.invokeAndWait(value);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
        return value.getValue();
    }

    /**
     * Fails unless called on the event thread.
     */
    public static void check() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Must be called on the event dispatch thread");
        }
    }

    public static void verify() {
        check();
    }
}
