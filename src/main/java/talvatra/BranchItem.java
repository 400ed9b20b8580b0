package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A branch of the branch/tag tree: its pegged location and name, the branches created from it
 * and the tags taken from it.
 */
final class BranchItem extends TreeItemBase {
    private final boolean topLevel;
    private final List children = new ArrayList();
    private final List tags = new ArrayList();
    private boolean flat;

    BranchItem(PegLocation revisionRef, String name, boolean topLevel) {
        super(revisionRef, name);
        this.topLevel = topLevel;
    }

    /**
     * True for the root of a tree, which stands for the repository or its branches directory.
     */
    boolean isTopLevel() {
        return topLevel;
    }

    /**
     * The child branches, in the order they were added. In the flat mode they are all branches
     * below this one, each shown without children of its own.
     */
    List getChildren() {
        if (!flat) {
            return children;
        }
        List all = new ArrayList();
        collectFlat(this, all);
        return all;
    }

    /**
     * HIERARCHICAL shows the branches nested as they were created, FLAT lists them all below
     * this one.
     */
    void setMode(ViewMode mode) {
        flat = mode == ViewMode.FLAT;
    }

    private static void collectFlat(BranchItem branch, List result) {
        for (Object child : branch.children) {
            BranchItem item = (BranchItem) child;
            BranchItem leaf = new BranchItem(item.getRevisionRef(), item.getName(), item.topLevel);
            leaf.tags.addAll(item.tags);
            result.add(leaf);
            collectFlat(item, result);
        }
    }

    List getTags() {
        return tags;
    }

    void addChild(@NotNull BranchItem child) {
        children.add(child);
    }

    void addTag(@NotNull TreeItemBase tag) {
        tags.add(tag);
    }

    /**
     * A branch becomes a child branch, any other item a tag.
     */
    void add(@NotNull TreeItemBase item) {
        if (item instanceof BranchItem) {
            addChild((BranchItem) item);
        } else {
            addTag(item);
        }
    }
}
