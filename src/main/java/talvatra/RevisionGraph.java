package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The revisions of the revision graph, oldest first; createModel lays them out for drawing.
 */
public final class RevisionGraph {
    private final List<GraphNode> nodes;

    RevisionGraph(List<GraphNode> nodes) {
        this.nodes = new ArrayList<GraphNode>(nodes);
    }

    /**
     * The nodes as table rows, for the revision search.
     */
    public List getRevisions() {
        return Collections.unmodifiableList(nodes);
    }

    public GraphModel createModel() {
        return new GraphModel(nodes);
    }
}
