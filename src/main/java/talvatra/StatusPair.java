package talvatra;

import com.miratra.svn.status.ContentStatus;
import com.miratra.svn.status.VersioningStatus;

/**
 * A content status together with the versioning status it belongs to.
 */
final class StatusPair {
    private final ContentStatus status;
    private final VersioningStatus variant;

    /**
     * @param status null when the item has no content status (unversioned or unknown)
     */
    StatusPair(ContentStatus status, VersioningStatus variant) {
        this.status = status;
        this.variant = variant;
    }

    ContentStatus getStatus() {
        return status;
    }

    VersioningStatus getVariant() {
        return variant;
    }
}
