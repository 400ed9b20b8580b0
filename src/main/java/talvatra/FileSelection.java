package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nodes selected in a file table.
 */
public class FileSelection {
    private final List nodes;

    public FileSelection(List nodes) {
        this.nodes = nodes != null ? new ArrayList(nodes) : new ArrayList();
    }

    /**
     * The selected node when exactly one is selected, else null.
     */
    public ModelNode getSelectedNode() {
        return nodes.size() == 1 ? (ModelNode) nodes.get(0) : null;
    }

    public List getSelectedEntries() {
        return Collections.unmodifiableList(nodes);
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }
}
