package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * What a view shows, by mode name: the log window shows "revision", "files" or "directories";
 * tree views show HIERARCHICAL or FLAT. Listeners hear of every change of the mode.
 */
public final class ViewMode {
    public static final ViewMode HIERARCHICAL = new ViewMode("hierarchical", "Hierarchical");
    public static final ViewMode FLAT = new ViewMode("flat", "Flat");

    private final List listeners = new ArrayList();
    private final String label;
    private String mode;

    public ViewMode(String mode, String label) {
        this.mode = mode;
        this.label = label;
    }

    public synchronized String getMode() {
        return mode;
    }

    public String getLabel() {
        return label;
    }

    public void setMode(String mode) {
        String oldMode;
        List copy;
        synchronized (this) {
            oldMode = this.mode;
            if (mode.equals(oldMode)) {
                return;
            }
            this.mode = mode;
            copy = new ArrayList(listeners);
        }
        ModelEvent event = new ModelEvent(this, oldMode, mode);
        for (Iterator it = copy.iterator(); it.hasNext(); ) {
            ((ChangeListener) it.next()).onModelChanged(event);
        }
    }

    public synchronized void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public String toString() {
        return label;
    }

    /**
     * Hears of changes of the mode.
     */
    public interface ChangeListener {
        void onModelChanged(ModelEvent event);
    }
}
