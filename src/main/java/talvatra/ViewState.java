package talvatra;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.SwingUtilities;

/**
 * The state of the main window's view: busy while it loads, and refreshed after changes.
 */
public class ViewState {
    private final Component view;
    private final Component statusBar;
    private boolean busy;

    public ViewState(Component view, Component statusBar) {
        this.view = view;
        this.statusBar = statusBar;
    }

    public synchronized boolean isBusy() {
        return busy;
    }

    /**
     * Busy shows the wait cursor over the view.
     */
    public void setBusy(boolean busy) {
        synchronized (this) {
            this.busy = busy;
        }
        view.setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null);
    }

    /**
     * Repaints the view and status bar, on the event thread.
     */
    public void refreshView() {
        SwingUtilities.invokeLater(new ViewRepaint(view, statusBar));
    }

    /**
     * Repaints the components of a view.
     */
    static final class ViewRepaint implements Runnable {
        private final Component view;
        private final Component statusBar;

        ViewRepaint(Component view, Component statusBar) {
            this.view = view;
            this.statusBar = statusBar;
        }

        public void run() {
            view.repaint();
            if (statusBar != null) {
                statusBar.repaint();
            }
        }
    }
}
