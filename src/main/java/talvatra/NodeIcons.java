package talvatra;

import javax.swing.Icon;

/**
 * The icons of the branch/tag tree's items; a removed item has its own icon.
 */
final class NodeIcons {
    private NodeIcons() {
    }

    static Icon iconFor(BranchItem branch) {
        return branch.getRevisionNumber() != null ? Icons.getTagBranchRemoved() : Icons.getTagBranch();
    }

    /**
     * The icon of a tag.
     */
    static Icon iconFor(TreeItemBase tag) {
        return tag.getRevisionNumber() != null ? Icons.getTagTagRemoved() : Icons.getTagTag();
    }
}
