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
     * The child branches, in the order they were added.
     */
    List getChildren() {
        return children;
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
