package talvatra;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The nodes one list of a comparison view shows; its content is replaced as a whole whenever the
 * view is filtered or sorted again.
 */
final class NodeCollection extends ArrayList<Object> {
    /**
     * Replaces the content by the given nodes, keeping their order.
     */
    void replaceAll(Collection<?> nodes) {
        clear();
        addAll(nodes);
    }
}
