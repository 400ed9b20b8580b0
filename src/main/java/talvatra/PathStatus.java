package talvatra;

import com.miratra.svn.status.StatusItem;
import com.miratra.svn.status.UnversionedItem;
import com.miratra.svn.status.VersionedItem;

/**
 * What a local status scan reported for one path: the status item and the change information that
 * was recorded with it (null when there is none).
 */
final class PathStatus {
    private final StatusItem item;
    private final Object changeInfo;

    private PathStatus(StatusItem item, Object changeInfo) {
        this.item = item;
        this.changeInfo = changeInfo;
    }

    /**
     * The record of a versioned item.
     */
    public static PathStatus ofNode(VersionedItem item, Object changeInfo) {
        return new PathStatus(item, changeInfo);
    }

    /**
     * The record of an unversioned item reported for a path.
     */
    public static PathStatus ofUpdate(UnversionedItem item, Object changeInfo) {
        return new PathStatus(item, changeInfo);
    }

    public StatusItem getItem() {
        return item;
    }

    public Object getChangeInfo() {
        return changeInfo;
    }
}
