package talvatra;

import java.io.File;

import com.miratra.svn.status.RemoteStatus;

/**
 * A file (node) of the working-copy model: its path below the project root, where it lies on disk
 * and in the repository, and its local and remote state. Built and copied with EntryBuilder.
 */
public class ModelNode {
    final ModelPath path;
    final EntryPath entryPath;
    final RepositoryUrl location;
    final long revision;
    final RemoteStatus remoteStatus;
    final PropertyState propertyState;

    ModelNode(EntryBuilder builder) {
        this.path = builder.path;
        this.entryPath = builder.entryPath;
        this.location = builder.location;
        this.revision = builder.revision;
        this.remoteStatus = builder.remoteStatus;
        this.propertyState = builder.propertyState;
    }

    public ModelPath getPath() {
        return path;
    }

    public EntryPath getEntryPath() {
        return entryPath;
    }

    public File getFile() {
        return entryPath != null ? entryPath.getFile() : null;
    }

    public String getDisplayName() {
        return path.getName();
    }

    /**
     * The repository URL of the file; null when it is not versioned.
     */
    public RepositoryUrl getLocation() {
        return location;
    }

    public RepositoryUrl getUrl() {
        return location;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * What changed in the repository; null when nothing did or remote state is unknown.
     */
    public RemoteStatus getRemoteStatus() {
        return remoteStatus;
    }

    public PropertyState getPropertyState() {
        return propertyState;
    }

    public String toString() {
        return path.toString();
    }
}
