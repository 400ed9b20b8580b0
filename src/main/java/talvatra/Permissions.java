package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Groups of versioned states that an operation may change: WRITE for edited content or
 * properties, REVERT for scheduled additions, deletions and replacements. of joins groups into
 * one set of ConflictStates.
 */
final class Permissions {
    static final Set WRITE = ConflictState.of(ConflictState.MODIFIED, ConflictState.PROPERTIES_MODIFIED, ConflictState.MERGED,
            ConflictState.CONFLICTED, ConflictState.TREE_CONFLICTED, ConflictState.MISSING);
    static final Set REVERT = ConflictState.of(ConflictState.ADDED, ConflictState.COPIED, ConflictState.DELETED, ConflictState.REPLACED);

    private Permissions() {
    }

    static Set of(Set... groups) {
        Set result = new HashSet();
        for (Set group : groups) {
            result.addAll(group);
        }
        return Collections.unmodifiableSet(result);
    }
}
