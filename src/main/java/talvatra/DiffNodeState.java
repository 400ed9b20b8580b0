package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * How an item differs between the left and the right side of a compare: both locations, the
 * change status of its content and whether its properties changed.
 */
public final class DiffNodeState {
    private final PegLocation left;
    private final PegLocation right;
    private final ChangeType2 status;
    private final boolean propertiesModified;

    public DiffNodeState(PegLocation left, PegLocation right, @NotNull ChangeType2 status, boolean propertiesModified) {
        this.left = left;
        this.right = right;
        this.status = status;
        this.propertiesModified = propertiesModified;
    }

    public PegLocation getLeft() {
        return left;
    }

    public PegLocation getRight() {
        return right;
    }

    public ChangeType2 getStatus() {
        return status;
    }

    public boolean isPropertiesModified() {
        return propertiesModified;
    }

    public String toString() {
        return status + " " + left + " -> " + right;
    }
}
