package talvatra;

import java.util.Collection;

/**
 * Visits the directories of a tree: each directory with its child nodes; returning false stops
 * the walk.
 */
public interface TreeVisitor<T> {
    boolean visit(T directory, Collection children, Collection unmodifiableChildren, T parent);
}
