package talvatra;

import javax.swing.SwingUtilities;

/**
 * The thread a client factory's views and tasks are made on: the Swing event thread.
 */
public final class ThreadContext {
    /** The event thread every client factory uses. */
    public static final ThreadContext EVENT_THREAD = new ThreadContext();

    private ThreadContext() {
    }

    /**
     * True when the calling thread is this context's thread.
     */
    public boolean isCurrent() {
        return SwingUtilities.isEventDispatchThread();
    }
}
