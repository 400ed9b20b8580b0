package talvatra;

/**
 * The choices of the log options dialog: the revision range, the fetch flags and the cache mode
 * the log is read with.
 */
public final class LogResult {
    private final RevisionSpec revisionSpec;
    private final boolean stopOnCopy;
    private final boolean includeMergedRevisions;
    private final CacheMode cacheMode;
    private final boolean logHead;

    public LogResult(RevisionSpec revisionSpec, boolean stopOnCopy, boolean includeMergedRevisions, CacheMode cacheMode,
                     boolean logHead) {
        this.revisionSpec = revisionSpec;
        this.stopOnCopy = stopOnCopy;
        this.includeMergedRevisions = includeMergedRevisions;
        this.cacheMode = cacheMode;
        this.logHead = logHead;
    }

    public RevisionSpec getRevisionSpec() {
        return revisionSpec;
    }

    public boolean isStopOnCopy() {
        return stopOnCopy;
    }

    public boolean isIncludeMergedRevisions() {
        return includeMergedRevisions;
    }

    public boolean isIncludeMerged() {
        return includeMergedRevisions;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /**
     * True when the log starts at the latest revision instead of the working copy's revision.
     */
    public boolean isLogHead() {
        return logHead;
    }
}
