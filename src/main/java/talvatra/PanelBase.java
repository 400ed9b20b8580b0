package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a view that its actions depend on: whether a job is running or was cancelled, and
 * whether the view is busy or disabled. Registered updaters are refreshed on every change.
 */
public class PanelBase {
    private final List<Refreshable> updaters = new ArrayList<Refreshable>();
    private boolean running;
    private boolean cancelled;
    private boolean busy;
    private boolean disabled;

    public PanelBase() {
    }

    public void addUpdater(Refreshable updater) {
        updaters.add(updater);
    }

    public void removeUpdater(Refreshable updater) {
        updaters.remove(updater);
    }

    /**
     * Refreshes every updater, in the order they were added.
     */
    public void refresh() {
        for (Refreshable updater : new ArrayList<Refreshable>(updaters)) {
            updater.refresh();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
        refresh();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        refresh();
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
        refresh();
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        refresh();
    }
}
