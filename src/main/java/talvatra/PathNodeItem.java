package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * One repository item that is not yet in the working copy, as a row of the dialog that offers
 * to update it in: the working-copy node it would become.
 */
final class PathNodeItem {
    private final PathNode node;

    PathNodeItem(@NotNull PathNode node) {
        this.node = node;
    }

    @NotNull
    PathNode getNode() {
        return node;
    }

    public String toString() {
        return node.toString();
    }
}
