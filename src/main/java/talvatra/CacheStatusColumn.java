package talvatra;

import java.io.IOException;

/**
 * The status column of the log cache list: whether a cache holds every revision up to its latest
 * one, or whether the URL was rejected for caching.
 */
final class CacheStatusColumn extends BaseTextColumn {
    CacheStatusColumn() {
        super("Status");
    }

    @Override
    public String getText(Object argument) {
        LogCache cache = ((CacheEntry) argument).getCacheEntry();
        if (cache == null) {
            return "Not cached";
        }
        try {
            return cache.isFullyCached() ? "Complete, revision " + cache.getLatestRevision()
                    : "Partial, up to revision " + cache.getLatestRevision();
        } catch (IOException e) {
            return "Unreadable: " + e.getMessage();
        }
    }
}
