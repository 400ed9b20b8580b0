package talvatra;

import com.miratra.svn.status.AuxiliaryStatus;

/**
 * An auxiliary entry of a directory of the working-copy model: an entry the working copy records
 * below the directory that is not on disk, with its status.
 */
public final class ModelEntry {
    private final EntryPath path;
    private final AuxiliaryStatus status;

    public ModelEntry(EntryPath path, AuxiliaryStatus status) {
        this.path = path;
        this.status = status;
    }

    public EntryPath getPath() {
        return path;
    }

    public AuxiliaryStatus getStatus() {
        return status;
    }

    public String toString() {
        return path + " " + status.getState();
    }
}
