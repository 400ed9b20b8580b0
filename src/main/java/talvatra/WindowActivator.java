package talvatra;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Brings a view's window to the front, restoring it when minimized.
 */
final class WindowActivator {
    private WindowActivator() {
    }

    /**
     * Does nothing for a view that is not shown; may be called from any thread.
     */
    public static void activate(MenuItemSourceHolder holder) {
        if (holder != null) {
            SwingUtilities.invokeLater(new WindowToFront(holder.getWindow()));
        }
    }

    /**
     * Restores and raises one window.
     */
    static final class WindowToFront implements Runnable {
        private final Window window;

        WindowToFront(Window window) {
            this.window = window;
        }

        public void run() {
            if (window instanceof Frame && ((Frame) window).getState() == Frame.ICONIFIED) {
                ((Frame) window).setState(Frame.NORMAL);
            }
            window.toFront();
            window.requestFocus();
        }
    }
}
