package talvatra;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

/**
 * Runs work on the event dispatch thread and waits for it.
 */
final class EdtUtils {
    private EdtUtils() {
    }

    /**
     * Runs the runnable on the event dispatch thread and returns once it has finished; on that
     * thread it runs at once.
     */
    static void runInEdt(Runnable runnable) {
        if (EventQueue.isDispatchThread()) {
            runnable.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(runnable);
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
    }
}
