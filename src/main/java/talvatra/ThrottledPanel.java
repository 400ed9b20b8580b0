package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * A display that is updated often from background threads but refreshed at most once per
 * interval, on the event thread.
 */
public abstract class ThrottledPanel {
    private final Timer timer;

    /**
     * @param interval      the least time between two refreshes, in milliseconds
     * @param refreshAtOnce whether the first change refreshes at once rather than after the
     *                      interval
     */
    protected ThrottledPanel(int interval, boolean refreshAtOnce) {
        timer = new Timer(interval, new ThrottledRefresh(this));
        timer.setRepeats(false);
        timer.setCoalesce(true);
        if (refreshAtOnce) {
            timer.setInitialDelay(0);
        }
    }

    /**
     * Brings the display up to date; runs on the event thread.
     */
    protected abstract void refresh();

    /**
     * Asks for a refresh; requests within one interval lead to a single refresh.
     */
    protected final void updateLabels() {
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    /**
     * The timer's action: one refresh.
     */
    static final class ThrottledRefresh implements ActionListener {
        private final ThrottledPanel panel;

        ThrottledRefresh(ThrottledPanel panel) {
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.timer.setInitialDelay(panel.timer.getDelay());
            panel.refresh();
        }
    }
}
