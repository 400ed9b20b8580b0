package talvatra;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * Sorted copies of collections.
 */
final class Sorting {
    private Sorting() {
    }

    /**
     * The elements of the collection as a new array in the comparator's order.
     */
    static Object[] sorted(Collection items, Comparator comparator) {
        Object[] result = items.toArray();
        Arrays.sort(result, comparator);
        return result;
    }
}
