package talvatra;

import java.util.List;

/**
 * Gives the children a tree shows below a node.
 */
public interface ChildrenProvider {
    List childrenOf(Object node);
}
