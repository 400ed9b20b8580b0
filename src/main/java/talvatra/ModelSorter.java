package talvatra;

import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps a node list of a comparison view in the order of its comparator.
 */
final class ModelSorter {
    private final NodeCollection nodes;
    private final Comparator<Object> comparator;

    ModelSorter(NodeCollection nodes, Comparator<Object> comparator) {
        this.nodes = nodes;
        this.comparator = comparator;
    }

    NodeCollection getNodes() {
        return nodes;
    }

    /**
     * Sorts the list again, for example after nodes were added.
     */
    void sort() {
        Collections.sort(nodes, comparator);
    }
}
