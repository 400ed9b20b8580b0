package talvatra;

import java.util.Set;

/**
 * What the command server knows about one file for deciding which shell commands apply: its
 * unversioned kind or versioned status, its lock state, and the needs-lock, locked and switched
 * flags.
 */
public final class ResourceFilter {
    private final NodeFlags nodeFlags;
    private final ConflictState status;
    private final boolean needsLock;
    private final FileState lockState;
    private final boolean locked;
    private final boolean switched;

    /**
     * An unversioned file has node flags and no status; a versioned one has a status. A file
     * outside any working copy has neither.
     */
    public ResourceFilter(NodeFlags nodeFlags, ConflictState status, boolean needsLock, FileState lockState,
                          boolean locked, boolean switched) {
        this.nodeFlags = nodeFlags;
        this.status = status;
        this.needsLock = needsLock;
        this.lockState = lockState;
        this.locked = locked;
        this.switched = switched;
    }

    /**
     * True when the unversioned kind is one of the given node flags, or the versioned status one of
     * the given statuses; the status of an unversioned file is ConflictState.UNVERSIONED.
     */
    public boolean matches(Set nodeFlagSet, Set statusSet) {
        return nodeFlags != null && nodeFlagSet.contains(nodeFlags) || status != null && statusSet.contains(status)
                || nodeFlags == NodeFlags.UNVERSIONED && statusSet.contains(ConflictState.UNVERSIONED);
    }

    /**
     * True for an unversioned or ignored file.
     */
    public boolean hasNode() {
        return nodeFlags != null;
    }

    public boolean isVersioned() {
        return status != null;
    }

    /**
     * True for a versioned file in a text, property or tree conflict.
     */
    public boolean isConflicted() {
        return status != null && !status.isEmpty();
    }

    /**
     * True for the top directory of a working copy.
     */
    public boolean isRoot() {
        return lockState == FileState.ROOT;
    }

    public NodeFlags getNodeFlags() {
        return nodeFlags;
    }

    public ConflictState getConflictState() {
        return status;
    }

    public FileState getStatus() {
        return lockState;
    }

    public boolean isNeedsLock() {
        return needsLock;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSwitched() {
        return switched;
    }

    @Override
    public String toString() {
        return nodeFlags != null ? nodeFlags.toString() : status != null ? status.toString() : "none";
    }
}
