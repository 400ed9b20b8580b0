package talvatra;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The panes of one window, each under its id with the components that take the focus in it and
 * its filter components. It follows which pane holds the focus, tells its listeners, and can
 * move the focus into a pane.
 */
class PaneGroup {
    private final Map<String, Entry> panes = new LinkedHashMap<String, Entry>();
    private final List<PaneListener> listeners = new ArrayList<PaneListener>();
    private String focusedId;

    /**
     * Told the pane that now holds the focus.
     */
    interface PaneListener {
        void selectionChanged(Object pane);
    }

    /**
     * Adds the pane under id; a pane registered under the same id before is replaced.
     */
    public void register(String id, Object pane, Set focusComponents, Set filterComponents) {
        Entry entry = new Entry(id, pane, focusComponents, filterComponents);
        panes.put(id, entry);
        FocusAdapter tracker = new FocusTracker(id);
        for (Iterator it = entry.components().iterator(); it.hasNext();) {
            Object component = it.next();
            if (component instanceof Component) {
                ((Component) component).addFocusListener(tracker);
            }
        }
    }

    public void addSelectionListener(PaneListener listener) {
        listeners.add(listener);
    }

    public void removeSelectionListener(PaneListener listener) {
        listeners.remove(listener);
    }

    /**
     * The id of the pane that last held the focus; null before any did.
     */
    public String getFocusedPaneId() {
        return focusedId;
    }

    /**
     * The pane registered under id, or null.
     */
    public Object getPane(String id) {
        Entry entry = panes.get(id);
        return entry != null ? entry.pane : null;
    }

    public Set getFocusComponents(String id) {
        Entry entry = panes.get(id);
        return entry != null ? entry.focus : Collections.emptySet();
    }

    /**
     * Moves the focus to the first focusable component of the pane; false when there is none.
     */
    public boolean focus(String id) {
        Entry entry = panes.get(id);
        if (entry == null) {
            return false;
        }
        for (Iterator it = entry.focus.iterator(); it.hasNext();) {
            Object component = it.next();
            if (component instanceof Component && ((Component) component).isShowing()) {
                return ((Component) component).requestFocusInWindow();
            }
        }
        return false;
    }

    public List<String> getIds() {
        return new ArrayList<String>(panes.keySet());
    }

    void paneFocused(String id) {
        if (id.equals(focusedId)) {
            return;
        }
        focusedId = id;
        Object pane = getPane(id);
        for (PaneListener listener : new ArrayList<PaneListener>(listeners)) {
            listener.selectionChanged(pane);
        }
    }

    private static final class Entry {
        final String id;
        final Object pane;
        final Set focus;
        final Set filter;

        Entry(String id, Object pane, Set focus, Set filter) {
            this.id = id;
            this.pane = pane;
            this.focus = focus != null ? focus : Collections.emptySet();
            this.filter = filter != null ? filter : Collections.emptySet();
        }

        List components() {
            List all = new ArrayList(focus);
            all.addAll(filter);
            return all;
        }
    }

    private final class FocusTracker extends FocusAdapter {
        private final String id;

        FocusTracker(String id) {
            this.id = id;
        }

        public void focusGained(FocusEvent e) {
            paneFocused(id);
        }
    }
}
