package talvatra;

import java.util.Iterator;

/**
 * Finds nodes of the repository browser tree among the loaded ones.
 */
final class TreeNodes {
    private TreeNodes() {
    }

    /**
     * The loaded node at the path (relative to the repository root) at or below the node; null
     * when it is not loaded or not below the node.
     */
    static BrowserNode lookup(BrowserNode node, RepositoryPath path) {
        while (node != null) {
            if (node.getPath().equals(path)) {
                return node;
            }
            if (path.relativeTo(node.getPath()) == null) {
                return null;
            }
            BrowserNode next = null;
            for (Iterator it = node.getChildren().iterator(); it.hasNext() && next == null; ) {
                BrowserNode child = (BrowserNode) it.next();
                if (path.relativeTo(child.getPath()) != null) {
                    next = child;
                }
            }
            node = next;
        }
        return null;
    }

    /**
     * The loaded child of the node with the name; null for none.
     */
    static BrowserNode lookup(BrowserNode node, String name) {
        for (Iterator it = node.getChildren().iterator(); it.hasNext(); ) {
            BrowserNode child = (BrowserNode) it.next();
            if (child.getPath().getName().equals(name)) {
                return child;
            }
        }
        return null;
    }
}
