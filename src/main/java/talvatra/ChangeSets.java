/*
 * Holds the added, removed and modified sets of a refresh. The getters hand out read-only views of
 * the stored sets, so later changes to those sets still show through.
 */
package talvatra;

import java.util.Collections;
import java.util.Set;

public class ChangeSets {
    private final Set added;
    private final Set removed;
    private final Set modified;

    public ChangeSets(Set added, Set removed, Set modified) {
        this.added = added;
        this.removed = removed;
        this.modified = modified;
    }

    public Set getAdded() {
        return Collections.unmodifiableSet(added);
    }

    public Set getRemoved() {
        return Collections.unmodifiableSet(removed);
    }

    public Set getModified() {
        return Collections.unmodifiableSet(modified);
    }
}
