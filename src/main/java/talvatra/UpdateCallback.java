package talvatra;

/**
 * Told the revision each updated path was brought to.
 */
public interface UpdateCallback {
    /**
     * repositoryRevision tells that the revision came from the repository rather than from the
     * working copy.
     */
    void recordRevision(EntryPath path, DepthSetting depth, long revision, boolean repositoryRevision);
}
