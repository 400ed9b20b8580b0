package talvatra;

import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.StatusKind;

/**
 * The state of a node's properties: unknown, unchanged, locally modified, changed in the
 * repository, or conflicted.
 */
public enum PropertyState {
    NONE,
    UNCHANGED,
    MODIFIED,
    REMOTE_MODIFIED,
    CONFLICTED;

    /**
     * The properties that changed locally and in the repository count as conflicted.
     */
    public static final PropertyState NORMAL = UNCHANGED;

    /**
     * The state of the properties as a status scan reports it.
     */
    public static PropertyState from(EntryStatus status) {
        StatusKind kind = status.getPropertiesKind();
        if (kind == StatusKind.MODIFIED) {
            return MODIFIED;
        } else if (kind == StatusKind.CONFLICTED) {
            return CONFLICTED;
        } else if (kind == StatusKind.NORMAL) {
            return UNCHANGED;
        }
        return NONE;
    }

    public static PropertyState of(boolean remoteChanged, boolean localChanged) {
        if (remoteChanged && localChanged) {
            return CONFLICTED;
        }
        return remoteChanged ? REMOTE_MODIFIED : localChanged ? MODIFIED : UNCHANGED;
    }
}
