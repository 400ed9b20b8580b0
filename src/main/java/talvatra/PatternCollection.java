package talvatra;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * The patterns of an svn:ignore value in their order; a pattern is kept only once.
 */
final class PatternCollection extends LinkedHashSet {
    PatternCollection() {
    }

    PatternCollection(Collection patterns) {
        super(patterns);
    }
}
