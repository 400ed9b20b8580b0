package talvatra;

/**
 * The log caches a repository browser reads revisions from.
 */
public interface CacheService {
    LogCache2 getLogCache();
}
