package talvatra;

import java.io.File;

import com.miratra.svn.status.RemoteStatus;

/**
 * A directory (part) of the working-copy model: its path below the project root, where it lies on
 * disk and in the repository, and its local and remote state. Built and copied with ModelBuilder.
 */
public class LogEntry3 {
    final ModelPath path;
    final EntryPath entryPath;
    final RepositoryUrl location;
    final long revision;
    final WorkingCopyInfo workingCopy;
    final boolean external;
    final RemoteStatus remoteStatus;
    final PropertyState propertyState;
    final EntryDetails details;

    LogEntry3(ModelBuilder builder) {
        this.path = builder.path;
        this.entryPath = builder.entryPath;
        this.location = builder.location;
        this.revision = builder.revision;
        this.workingCopy = builder.workingCopy;
        this.external = builder.external;
        this.remoteStatus = builder.remoteStatus;
        this.propertyState = builder.propertyState;
        this.details = builder.details;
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

    public String getName() {
        return path.getName();
    }

    public boolean isRoot() {
        return path.isRoot();
    }

    /**
     * The repository URL of the directory; null when it is not versioned.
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
     * The working copy the directory belongs to; an external has its own.
     */
    public WorkingCopyInfo getWorkingCopy() {
        return workingCopy;
    }

    public boolean isExternal() {
        return external;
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

    /**
     * The log details of the directory's last change.
     */
    public EntryDetails getDetails() {
        return details;
    }

    public String toString() {
        return path.toString();
    }
}
