/*
 * Pairs a working-copy path with the depth it is updated to; UpdateTask reads both for each
 * update.
 */
package talvatra;

/**
 * One path of an update together with the depth it is updated to.
 */
final class UpdateTarget {
    private final EntryPath target;
    private final DepthSetting depth;

    UpdateTarget(EntryPath target, DepthSetting depth) {
        this.target = target;
        this.depth = depth;
    }

    public EntryPath getTarget() {
        return target;
    }

    public DepthSetting getDepth() {
        return depth;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UpdateTarget)) {
            return false;
        }
        UpdateTarget other = (UpdateTarget) o;
        return target.equals(other.target) && CompareUtil.equalsNullSafe(depth, other.depth);
    }

    @Override
    public int hashCode() {
        // Hashes the path only, so equal objects share a hash; the same path at two depths gives
        // two unequal entries, and a set such as UpdateTask's keeps both.
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target + " (depth=" + depth + ")";
    }
}
