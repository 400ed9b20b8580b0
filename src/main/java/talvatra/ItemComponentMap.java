package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages of the item selection dialog: each item or view with the page node that shows it,
 * looked up either way.
 */
final class ItemComponentMap {
    private final Map nodes = new HashMap();
    private final Map components = new HashMap();

    void put(Object component, ItemComponentNode node) {
        nodes.put(component, node);
        components.put(node, component);
    }

    /**
     * The page node of an item or view; null when it has none.
     */
    ItemComponentNode get(Object component) {
        return (ItemComponentNode) nodes.get(component);
    }

    /**
     * The item or view a page node shows; null for an unknown node.
     */
    Object getComponent(ItemComponentNode node) {
        return components.get(node);
    }
}
