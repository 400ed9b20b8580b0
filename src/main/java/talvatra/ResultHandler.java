package talvatra;

import java.util.Set;

/**
 * Receives what a commit search found: the commit batches (null when the search failed or was
 * cancelled) and whether the working copy changed while searching.
 */
public interface ResultHandler {
    void applySelection(Set batches, boolean changed);
}
