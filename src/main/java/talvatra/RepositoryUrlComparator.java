package talvatra;

import java.util.Comparator;

/**
 * Orders repository URLs by their encoded text.
 */
final class RepositoryUrlComparator implements Comparator {
    public static final RepositoryUrlComparator INSTANCE = new RepositoryUrlComparator();

    public int compare(Object a, Object b) {
        return ((RepositoryUrl) a).compareTo(b);
    }
}
