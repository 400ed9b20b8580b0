/*
 * Comparator that orders update-more items by their entries' display path, through
 * Strings.compare. UpdateMoreDialog chains it after ItemNameComparator.
 */
package talvatra;

import java.util.Comparator;

class ItemPathComparator implements Comparator {
    final UpdateMoreDialog owner;

    ItemPathComparator(UpdateMoreDialog owner) {
        this.owner = owner;
    }
    public int compareUrls(PathNodeItem left, PathNodeItem right) {
        return Strings.compare(left.getNode().getEntry().getDisplayPath(), right.getNode().getEntry().getDisplayPath());
    }

    public int compare(Object left, Object right) {
        // Arguments that are not PathNodeItem fail with ClassCastException.
        PathNodeItem leftEntry = (PathNodeItem)left;
        PathNodeItem rightEntry = (PathNodeItem)right;
        return compareUrls(leftEntry, rightEntry);
    }
}
