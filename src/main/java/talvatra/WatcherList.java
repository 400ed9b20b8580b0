package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners told about changes of one source, in the order they were added.
 */
final class WatcherList {
    private final List<Listener> listeners = new ArrayList<Listener>();

    public synchronized void add(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void remove(Listener listener) {
        listeners.remove(listener);
    }

    public void fireChanged(Object source) {
        List<Listener> copy;
        synchronized (this) {
            copy = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : copy) {
            listener.onEvent(source);
        }
    }
}
