package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A text that an operation window shows beside its progress, such as where the operation is
 * connected to. Listeners are told when it changes.
 */
public final class ProgressConfig {
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private String text;

    public ProgressConfig() {
    }

    public synchronized String getText() {
        return text;
    }

    public void setText(String text) {
        List<ChangeListener> current;
        synchronized (this) {
            this.text = text;
            current = new ArrayList<ChangeListener>(listeners);
        }
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : current) {
            listener.stateChanged(event);
        }
    }

    public synchronized void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
