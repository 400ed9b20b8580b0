package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The nodes selected in a project window's file table, in table order.
 */
public final class ActionEvent2 {
    static final ActionEvent2 EMPTY = new ActionEvent2(Collections.EMPTY_LIST);

    private final List nodes;

    public ActionEvent2(List nodes) {
        this.nodes = Collections.unmodifiableList(new ArrayList(nodes));
    }

    public int getSelectionCount() {
        return nodes.size();
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    /**
     * Null when nothing is selected.
     */
    public ModelNode getFirstNode() {
        return nodes.isEmpty() ? null : (ModelNode) nodes.get(0);
    }

    public boolean isSingle() {
        return nodes.size() == 1;
    }

    /**
     * The selected node when exactly one is selected, else null.
     */
    public ModelNode getNode() {
        return isSingle() ? (ModelNode) nodes.get(0) : null;
    }

    /**
     * True when something is selected and no selected node's state is one of the given
     * ConflictStates.
     */
    public boolean accepts(Set excludedStates) {
        if (nodes.isEmpty()) {
            return false;
        }
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            if (excludedStates.contains(((ModelNode) it.next()).getState())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when files are selected and each of them exists on disk, so it can be opened.
     */
    public boolean isEditable() {
        for (int i = 0; i < nodes.size(); i++) {
            File file = ((ModelNode) nodes.get(i)).getFile();
            if (file == null || !file.isFile()) {
                return false;
            }
        }
        return !nodes.isEmpty();
    }

    /**
     * The selected ModelNodes.
     */
    public List getNodes() {
        return nodes;
    }

    /**
     * True when there are nodes and the state of every one is among the given ConflictStates, as
     * matchesKinds.
     */
    public boolean matches(Set states) {
        return matchesKinds(states);
    }

    /**
     * True when there are nodes and the state of every one is among the given ConflictStates.
     */
    public boolean matchesKinds(Set states) {
        for (int i = 0; i < nodes.size(); i++) {
            if (!states.contains(((ModelNode) nodes.get(i)).getState())) {
                return false;
            }
        }
        return !nodes.isEmpty();
    }
}
