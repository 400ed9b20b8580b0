package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The top directories of the externals a working copy defines, relative to its root.
 */
final class ExternalsScope {
    private final Set paths;

    private ExternalsScope(Set paths) {
        this.paths = paths;
    }

    static ExternalsScope of(Set externals) {
        return new ExternalsScope(externals != null ? Collections.unmodifiableSet(new HashSet(externals)) : Collections.EMPTY_SET);
    }

    Set getPaths() {
        return paths;
    }
}
