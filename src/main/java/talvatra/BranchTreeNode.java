package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * The node of a branch in the branch tree, with the nodes of the branches created from it.
 */
final class BranchTreeNode extends BrowserTreeNode {
    BranchTreeNode(BranchItem branch, List children) {
        super(branch);
        for (Iterator it = children.iterator(); it.hasNext();) {
            add((BranchTreeNode) it.next());
        }
    }

    BranchItem getBranch() {
        return (BranchItem) getUserObject();
    }

    public String toString() {
        return getBranch().getName();
    }
}
