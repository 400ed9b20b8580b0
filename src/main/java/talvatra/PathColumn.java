/*
 * Table column that shows each change row's path and icon and sorts rows by path text. The Object
 * overloads cast to ChangeItem and delegate to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

final class PathColumn extends BaseColumn {
    public PathColumn() {
        super("Path");
    }

    public Icon getIcon(ChangeItem data) {
        return data.getIcon();
    }

    public String getText(ChangeItem data) {
        if (data == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return data.getPath();
    }

    public int compareRows(ChangeItem object1, ChangeItem object2, boolean ascending) {
        if (object1 == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (object2 == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        // Paths are compared through compareNullsFirst, so a null path sorts before any path and
        // "a/b" comes before "a/c". applyDescending then adjusts the result for the ascending
        // flag.
        return CompareUtil.applyDescending(CompareUtil.compareNullsFirst((Comparable) object1.getPath(), (Comparable) object2.getPath()), ascending);
    }

    @Override
    public Icon getCellIcon(Object o) {
        return getIcon((ChangeItem) o);
    }

    @Override
    public String getCellText(Object o) {
        return getText((ChangeItem) o);
    }

    public int compare(Object object1, Object object2, boolean ascending) {
        return compareRows((ChangeItem) object1, (ChangeItem) object2, ascending);
    }
}
