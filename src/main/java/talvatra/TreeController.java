package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the views of a merge preview the changes recorded for the merge target's paths.
 */
final class TreeController {
    private final Nodes nodes = new Nodes();

    TreeController() {
    }

    public Nodes getNodes() {
        return nodes;
    }

    /**
     * The recorded changes of a target tree.
     */
    static final class Nodes {
        public List collect(@NotNull WorkingCopy tree, boolean ascending) {
            return NodeChanges.collect(tree, ascending);
        }
    }
}
