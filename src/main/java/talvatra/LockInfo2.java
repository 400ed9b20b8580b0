package talvatra;

/**
 * The lock a node of the local model holds: the lock token (null when the node is not locked
 * locally) and the depth the node is checked out with.
 */
public final class LockInfo2 {
    private final String token;
    private final DepthSetting depth;

    public LockInfo2(String token, DepthSetting depth) {
        this.token = token;
        this.depth = depth;
    }

    public String getToken() {
        return token;
    }

    public DepthSetting getDepth() {
        return depth;
    }
}
