package talvatra;

import java.util.List;

/**
 * Loads the working-copy tree of the merge dialog with the merge's changes.
 */
final class TreeLoader {
    private final WorkingCopy sourceTree;
    private final List entries;
    private final TreeTable controller;

    TreeLoader(WorkingCopy sourceTree, List entries, TreeTable controller) {
        this.sourceTree = sourceTree;
        this.entries = entries;
        this.controller = controller;
    }

    public void load() {
        controller.reload(null, true, false);
    }
}
