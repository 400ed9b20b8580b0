package talvatra;

import java.util.Comparator;

/**
 * Orders of the keys of a line table.
 */
final class LineSort {
    /**
     * Natural order of the keys, such as line numbers.
     */
    static final Comparator DEFAULT = new Comparator() {
        public int compare(Object first, Object second) {
            return ((Comparable) first).compareTo(second);
        }
    };

    private LineSort() {
    }
}
