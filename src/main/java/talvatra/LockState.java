/*
 * Maps an entry status to the part of it in conflict; content is checked first, so an entry
 * conflicted in both content and properties reports CONTENT_CONFLICT.
 */
package talvatra;

import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.StatusKind;

/**
 * Which part of an entry is in conflict.
 */
public enum LockState {
    NONE, CONTENT_CONFLICT, PROPERTY_CONFLICT;

    public static LockState fromStatus(EntryStatus status) {
        if (status.getKind() == StatusKind.CONFLICTED) {
            return CONTENT_CONFLICT;
        }
        if (status.getPropertiesKind() == StatusKind.CONFLICTED) {
            return PROPERTY_CONFLICT;
        }
        return NONE;
    }
}
