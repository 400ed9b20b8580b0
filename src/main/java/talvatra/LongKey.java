package talvatra;

import java.util.Comparator;

/**
 * Orders objects by a number that the subclass derives from each one.
 */
abstract class LongKey implements Comparator {

    protected abstract long keyOf(Object object);

    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(keyOf(o1), keyOf(o2));
    }
}
