package talvatra;

import java.util.Comparator;

/**
 * Sorts scan targets in a tree order of their paths.
 */
final class ComparatorWrapper implements Comparator {
    private final Comparator order;

    ComparatorWrapper(Comparator order) {
        this.order = order;
    }

    public int compare(Object o1, Object o2) {
        return order.compare(o1, o2);
    }
}
