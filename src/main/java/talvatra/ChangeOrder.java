package talvatra;

import java.util.Comparator;

/**
 * Orders changes by path, so a directory comes before the items below it.
 */
final class ChangeOrder implements Comparator {
    public int compare(Object a, Object b) {
        String first = ((Change) a).getEntry().getFile().getAbsolutePath();
        String second = ((Change) b).getEntry().getFile().getAbsolutePath();
        return first.compareTo(second);
    }
}
