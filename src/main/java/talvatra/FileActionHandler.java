package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Stops the running operations of the output window by cancelling them; available while any runs.
 */
final class FileActionHandler extends Task {
    private final Map activeTasks;

    /**
     * @param activeTasks the running operations' progress handles with their cancel tokens
     */
    FileActionHandler(Map activeTasks, ViewController viewController, ParentWindow parent) {
        this.activeTasks = activeTasks;
        viewController.addTask(this);
    }

    @Override
    public void run() {
        synchronized (activeTasks) {
            for (Iterator it = new ArrayList(activeTasks.values()).iterator(); it.hasNext();) {
                ((CancelMonitor) it.next()).setCancelled(true);
            }
        }
    }

    @Override
    protected boolean isAvailable() {
        synchronized (activeTasks) {
            return !activeTasks.isEmpty();
        }
    }
}
