package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The files a change report checked out: per location the copy on disk and what was read about
 * it.
 */
final class SpecResult {
    private final Map files = new HashMap();
    private final Map entries = new HashMap();

    void put(PegLocation location, File file, SideEntry entry) {
        files.put(location, file);
        entries.put(location, Collections.singleton(entry));
    }

    /**
     * The copy of the file; null when it did not exist there.
     */
    File getFile(PegLocation location) {
        return (File) files.get(location);
    }

    /**
     * The entries (SideEntry) read for the location; empty when it did not exist there.
     */
    Set getEntries(PegLocation location) {
        Set set = (Set) entries.get(location);
        return set != null ? set : Collections.EMPTY_SET;
    }
}
