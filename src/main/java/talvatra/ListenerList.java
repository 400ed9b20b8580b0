package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one event source. Firing tells each of them, in the order they were added;
 * listeners may be added and removed while an event is fired.
 */
public final class ListenerList implements StateCache {
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void remove(Listener listener) {
        listeners.remove(listener);
    }

    public boolean isEmpty() {
        return listeners.isEmpty();
    }

    /**
     * Tells every listener about the event.
     */
    public void fire(Object event) {
        for (Iterator it = listeners.iterator(); it.hasNext(); ) {
            ((Listener) it.next()).onEvent(event);
        }
    }

    /**
     * Tells every listener that the remote state below the directory changed; the event is the
     * directory.
     */
    public void invalidate(File directory) {
        fire(directory);
    }
}
