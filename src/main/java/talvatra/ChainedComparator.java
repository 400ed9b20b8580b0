/*
 * Orders two objects by asking each comparator in turn, first, then second, then the extras in the
 * order given. It returns the first non-zero result, or 0 when every comparator finds them equal.
 */
package talvatra;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class ChainedComparator implements Comparator {
    private final Comparator[] comparators;

    public ChainedComparator(@NotNull Comparator first, @NotNull Comparator second, Comparator... additional) {
        // Example: with two extras the array holds four entries, and the extras are copied to
        // indexes 2 and 3.
        this.comparators = new Comparator[2 + additional.length];
        this.comparators[0] = first;
        this.comparators[1] = second;
        System.arraycopy(additional, 0, this.comparators, 2, additional.length);
    }

    @Override
    public int compare(Object o1, Object o2) {
        for (Comparator comparator : this.comparators) {
            int result = comparator.compare(o1, o2);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
