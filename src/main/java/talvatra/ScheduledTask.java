package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Work that runs on the event thread a delay after it was scheduled. Scheduling again before it
 * ran restarts the delay, so bursts of requests run it once. A task that deregisters on finish
 * runs once per scheduling; otherwise it repeats until cancelled.
 */
abstract class ScheduledTask implements ActionListener {
    private final Timer timer;

    protected ScheduledTask(int delay, boolean deregisterOnFinish) {
        timer = new Timer(delay, this);
        timer.setRepeats(!deregisterOnFinish);
    }

    protected abstract void runTask();

    /** Starts the delay, or starts it again when it is running. */
    void schedule() {
        timer.restart();
    }

    void cancel() {
        timer.stop();
    }

    boolean isScheduled() {
        return timer.isRunning();
    }

    public final void actionPerformed(ActionEvent e) {
        runTask();
    }
}
