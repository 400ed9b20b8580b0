package talvatra;

/**
 * The choices of an update: the revision to update to (null for HEAD), the depth, whether that
 * depth becomes the working copy's sticky depth, forcing, and whether externals are updated.
 */
final class UpdateOptions {
    private Long revision;
    private DepthSetting depth;
    private boolean setDepth;
    private boolean force;
    private boolean includeExternals = true;

    private UpdateOptions(DepthSetting depth) {
        this.depth = depth;
    }

    /**
     * The starting options: directories (StatusCache.isFileRoot() is true when every root is a
     * directory) are updated with everything below them, files on their own.
     */
    static UpdateOptions forMode(boolean directoryRoots) {
        return new UpdateOptions(directoryRoots ? DepthSetting.INFINITY : DepthSetting.EMPTY);
    }

    Long getRevision() {
        return revision;
    }

    void setRevision(Long revision) {
        this.revision = revision;
    }

    DepthSetting getDepth() {
        return depth;
    }

    void setDepth(DepthSetting depth) {
        this.depth = depth;
    }

    boolean isSetDepth() {
        return setDepth;
    }

    void setSetDepth(boolean setDepth) {
        this.setDepth = setDepth;
    }

    boolean isForce() {
        return force;
    }

    void setForce(boolean force) {
        this.force = force;
    }

    boolean isIncludeExternals() {
        return includeExternals;
    }

    void setIncludeExternals(boolean includeExternals) {
        this.includeExternals = includeExternals;
    }
}
