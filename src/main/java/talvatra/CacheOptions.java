package talvatra;

/**
 * How a log cache is filled: with the changed paths of every revision.
 */
final class CacheOptions {
    public boolean isDiscoverChangedPaths() {
        return true;
    }
}
