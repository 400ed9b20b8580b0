package talvatra;

import java.util.Iterator;
import java.util.Set;

/**
 * The oldest and the newest of the entries a change report read for a compared side.
 */
final class EntryUtils {
    private EntryUtils() {
    }

    /**
     * The entry changed first; null for no entries.
     */
    static SideEntry getFirst(Set entries) {
        SideEntry first = null;
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            SideEntry entry = (SideEntry) it.next();
            if (first == null || entry.getRevision() < first.getRevision()) {
                first = entry;
            }
        }
        return first;
    }

    /**
     * The entry changed last; null for no entries.
     */
    static SideEntry getLast(Set entries) {
        SideEntry last = null;
        for (Iterator it = entries.iterator(); it.hasNext(); ) {
            SideEntry entry = (SideEntry) it.next();
            if (last == null || entry.getRevision() > last.getRevision()) {
                last = entry;
            }
        }
        return last;
    }
}
