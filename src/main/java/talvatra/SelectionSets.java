package talvatra;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of checked items shared between a check-box column and the actions that read it.
 */
final class SelectionSets {
    private SelectionSets() {
    }

    /**
     * Every file of the patch tree, so all files start checked.
     */
    static Set createFrom(PatchFileTree tree) {
        return new HashSet(tree.getAllFiles());
    }
}
