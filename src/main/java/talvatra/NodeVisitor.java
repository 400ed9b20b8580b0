package talvatra;

import java.util.Collection;

/**
 * Visits the directory parts of the working-copy model, top down.
 */
public interface NodeVisitor<T> {
    /**
     * Visits one directory with its property entries and its files; parent is the directory
     * above it, null at the top.
     *
     * @return whether to descend into the directory's subdirectories
     */
    boolean visit(T entry, Collection properties, Collection files, T parent);
}
