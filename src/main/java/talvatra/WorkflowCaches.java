package talvatra;

/**
 * <p>
 * Holds the converting caches shared by the update workflow adapters.
 * </p>
 */
class WorkflowCaches {
    private final EntityCache sourceCache = new EntityCache(new PathMapper());
    private final EntityCache entryCache;

    /**
     * The entry converter holds this instance, so entry adapters resolve their paths through this
     * same sourceCache.
     */
    public WorkflowCaches() {
        this.entryCache = new EntityCache(new UpdateEntryConverter(this));
    }

    public EntityCache getSourceCache() {
        return sourceCache;
    }

    public EntityCache getEntryCache() {
        return entryCache;
    }
}
