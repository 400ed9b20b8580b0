package talvatra;

import java.util.Comparator;

/**
 * Orders objects by the number keyOf gives them, smaller first.
 */
public abstract class LongKeyComparator implements Comparator {
    protected abstract long keyOf(Object object);

    public final int compare(Object o1, Object o2) {
        return Long.compare(keyOf(o1), keyOf(o2));
    }
}
