/*
 * Process-wide cache with a single slot, holding the last log list stored for one location
 * together with a flag saying whether that list is the full log. All three methods are
 * synchronized on the one instance, and each store replaces the previous contents.
 */
package talvatra;

import java.util.List;

final class RevisionListCache {
    private static final RevisionListCache instance = new RevisionListCache();

    private RevisionLocation lastLocation;
    private List lastEntries;
    private boolean lastFullLog;

    public static RevisionListCache getInstance() {
        return instance;
    }

    private RevisionListCache() {
    }

    public synchronized List getCached(RevisionLocation location) {
        if (location == null || lastLocation == null) return null;
        // Returns the list only when the location is equal to the stored one; the same list object
        // is handed back, not a copy.
        return CompareUtil.equalsNullSafe(location, lastLocation) ? lastEntries : null;
    }

    /**
     * The flag belongs to whichever location was stored last, so it should be read together with a
     * non-null getCached.
     */
    public synchronized boolean isFullLog() {
        return lastFullLog;
    }

    public synchronized void store(RevisionLocation location, List entries, boolean fullLog) {
        if (location == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (entries == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");

        lastLocation = location;
        lastEntries = entries;
        lastFullLog = fullLog;
    }
}
