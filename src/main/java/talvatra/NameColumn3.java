/*
 * A table column titled "Name" for branch and tag items. It shows each item's name, picks an icon
 * by item type and sorts by name. The Object overloads cast to TreeItemBase and delegate, so any
 * other value fails with a ClassCastException.
 */
package talvatra;

import javax.swing.Icon;

public final class NameColumn3 extends TreeColumn {
    public NameColumn3() {
        super("Name");
    }

    public Icon getIcon(TreeItemBase node) {
        // Branch items use the BranchItem overload of NodeIcons.iconFor; the general overload
        // covers every other non-null item.
        if (node instanceof BranchItem) {
            return NodeIcons.iconFor((BranchItem) node);
        } else if (node != null) {
            // Every other item is a tag.
            return NodeIcons.iconFor(node);
        } else {
            // A null item throws ConsistencyException.
            throw new ConsistencyException();
        }
    }

    public String getText(TreeItemBase node) {
        if (node == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        return node.getName();
    }

    /**
     * Sorts by name with null names first, then lets applyDescending adjust the order according to
     * headerSelected.
     */
    public int compare(TreeItemBase node1, TreeItemBase node2, boolean headerSelected) {
        if (node1 == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (node2 == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }

        int result = CompareUtil.compareNullsFirst(node1.getName(), node2.getName());

        return CompareUtil.applyDescending(result, headerSelected);
    }

    @Override
    public Icon getIcon(Object node) {
        return getIcon((TreeItemBase) node);
    }

    @Override
    public String getText(Object node) {
        return getText((TreeItemBase) node);
    }

    public int compare(Object node1, Object node2, boolean headerSelected) {
        return compare((TreeItemBase) node1, (TreeItemBase) node2, headerSelected);
    }
}
