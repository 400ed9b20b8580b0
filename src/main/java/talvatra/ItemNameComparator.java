/*
 * Comparator that orders update-more items only by their nodes' directory flag, through
 * CompareUtil.compareNullable. UpdateMoreDialog chains it before ItemPathComparator.
 */
package talvatra;

import java.util.Comparator;

class ItemNameComparator implements Comparator {
    final UpdateMoreDialog owner;

    ItemNameComparator(UpdateMoreDialog owner) {
        this.owner = owner;
    }
    public int compareNames(PathNodeItem left, PathNodeItem right) {
        return CompareUtil.compareNullable(left.getNode().isDirectory(), right.getNode().isDirectory());
    }

    public int compare(Object left, Object right) {
        // Arguments that are not PathNodeItem fail with ClassCastException.
        PathNodeItem leftEntry = (PathNodeItem)left;
        PathNodeItem rightEntry = (PathNodeItem)right;
        return compareNames(leftEntry, rightEntry);
    }
}
