/*
 * Splits the controller's repository branches into two caller-supplied lists, using a graph
 * builder made for the given filter text.
 */
package talvatra;

import java.util.List;

class MergeOperation implements BranchFilterConsumer {
    final RevisionGraphController owner;

    MergeOperation(RevisionGraphController controller) {
        owner = controller;
    }

    /**
     * Both lists are required; a null s gets an accept-all branch filter from the controller.
     */
    public void splitBranches(String s, List list, List list1) {
        if (list == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        if (list1 == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        owner.createGraphBuilder(s).collectBranches(owner.repository, list, list1);
    }
}
