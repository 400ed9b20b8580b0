package talvatra;

import java.util.List;

/**
 * Chooses which children of a tree node a view shows.
 */
public interface Filter<T> extends FilterSource {

    /** The children of the parent that the view shows, in order. */
    List listFilteredChildren(T parent);
}
