package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /**
     * The selected ModelNodes.
     */
    public List getNodes() {
        return nodes;
    }
}
