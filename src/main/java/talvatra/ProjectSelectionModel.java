package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The project whose transactions are shown, by its label; listeners are told when it changes.
 * The label also names repositories that have no label of their own.
 */
public class ProjectSelectionModel {
    private final List<Listener> listeners = new ArrayList<Listener>();
    private String label;

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public synchronized String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        List<Listener> copy;
        synchronized (this) {
            this.label = label;
            copy = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : copy) {
            listener.onEvent(this);
        }
    }
}
