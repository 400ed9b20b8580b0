package talvatra;

import java.util.Comparator;

/**
 * Sort key: the row's path, case-insensitively, so rows equal on the other keys are in path
 * order.
 */
final class FourthKeyComparator implements Comparator {
    final ChangeListData data;

    FourthKeyComparator(ChangeListData data) {
        this.data = data;
    }

    public int compare(Object o1, Object o2) {
        return Strings.compare(((ChangeItem) o1).getPath(), ((ChangeItem) o2).getPath());
    }
}
