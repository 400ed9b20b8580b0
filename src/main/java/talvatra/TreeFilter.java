package talvatra;

import java.util.List;

/**
 * Chooses the entries of a tree that a view shows.
 */
public interface TreeFilter<T> {
    List filterEntries(T tree, boolean ascending);
}
