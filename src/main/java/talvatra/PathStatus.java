package talvatra;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.FileStatus;

/**
 * What a local status scan reported for one path: the status item and the change information that
 * was recorded with it (null when there is none).
 */
final class PathStatus {
    private final EntryStatus item;
    private final Object changeInfo;

    private PathStatus(EntryStatus item, Object changeInfo) {
        this.item = item;
        this.changeInfo = changeInfo;
    }

    /**
     * The record of a file.
     */
    public static PathStatus ofNode(FileStatus item, Object changeInfo) {
        return new PathStatus(item, changeInfo);
    }

    /**
     * The record of a directory reported for a path.
     */
    public static PathStatus ofUpdate(DirectoryStatus item, Object changeInfo) {
        return new PathStatus(item, changeInfo);
    }

    public EntryStatus getItem() {
        return item;
    }

    public Object getChangeInfo() {
        return changeInfo;
    }
}
