package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The selection of the repository browser: the selected entries and node revisions. Actions
 * registered with it and listeners are refreshed whenever it changes.
 */
public class NodeSelection {
    private final List<Task> actions = new ArrayList<Task>();
    private final List<Refreshable> listeners = new ArrayList<Refreshable>();
    private List entries = Collections.emptyList();
    private List nodeRevisions = Collections.emptyList();

    public NodeSelection() {
    }

    /**
     * Replaces the selection and refreshes the registered actions and listeners.
     */
    public void setSelection(List entries, List nodeRevisions) {
        this.entries = Collections.unmodifiableList(new ArrayList(entries));
        this.nodeRevisions = Collections.unmodifiableList(new ArrayList(nodeRevisions));
        for (Task action : new ArrayList<Task>(actions)) {
            action.refresh();
        }
        for (Refreshable listener : new ArrayList<Refreshable>(listeners)) {
            listener.refresh();
        }
    }

    /**
     * The action is refreshed now and on every change of the selection.
     */
    public void register(Task action) {
        actions.add(action);
        action.refresh();
    }

    public void addListener(Refreshable listener) {
        listeners.add(listener);
    }

    public List getEntries() {
        return entries;
    }

    /**
     * The only selected entry; null unless exactly one is selected.
     */
    public Object getEntry() {
        return entries.size() == 1 ? entries.get(0) : null;
    }

    public List getNodeRevisions() {
        return nodeRevisions;
    }

    /**
     * The only selected node revision; null unless exactly one is selected.
     */
    public NodeRevision getNodeRevision() {
        return nodeRevisions.size() == 1 ? (NodeRevision) nodeRevisions.get(0) : null;
    }

    /**
     * The number of selected entries.
     */
    public int getCount() {
        return entries.size();
    }

    public boolean isEmpty() {
        return entries.isEmpty() && nodeRevisions.isEmpty();
    }

    /**
     * True for a selection of one browser window, which each NodeSelection is: the browser's
     * annotate and compare commands are made only for such a selection (and then follow what is
     * selected).
     */
    public boolean isSingle() {
        return true;
    }
}
