package talvatra;

import com.miratra.svn.status.RemoteStatus;

/**
 * Builds directory parts (LogEntry3) of the working-copy model, usually as a changed copy of an
 * existing one. One builder may build many parts in turn.
 */
public class ModelBuilder {
    ModelPath path;
    EntryPath entryPath;
    RepositoryUrl location;
    long revision = -1;
    WorkingCopyInfo workingCopy;
    boolean external;
    RemoteStatus remoteStatus;
    PropertyState propertyState = PropertyState.NORMAL;
    EntryDetails details = new EntryDetails(null, null, null, null);

    public ModelBuilder() {
    }

    /**
     * Starts a new part.
     */
    public void create(ModelPath path, EntryPath entryPath, WorkingCopyInfo workingCopy) {
        this.path = path;
        this.entryPath = entryPath;
        this.workingCopy = workingCopy;
        this.location = null;
        this.revision = -1;
        this.external = false;
        this.remoteStatus = null;
        this.propertyState = PropertyState.NORMAL;
        this.details = new EntryDetails(null, null, null, null);
    }

    /**
     * Loads every value of the part.
     */
    public void copyFrom(LogEntry3 part) {
        this.path = part.path;
        this.entryPath = part.entryPath;
        this.location = part.location;
        this.revision = part.revision;
        this.workingCopy = part.workingCopy;
        this.external = part.external;
        this.remoteStatus = part.remoteStatus;
        this.propertyState = part.propertyState;
        this.details = part.details;
    }

    public void setLocation(RepositoryUrl location, long revision) {
        this.location = location;
        this.revision = revision;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setRemoteStatus(RemoteStatus remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public void setPropertyState(PropertyState propertyState) {
        this.propertyState = propertyState;
    }

    public void setDetails(EntryDetails details) {
        this.details = details;
    }

    public LogEntry3 build() {
        return new LogEntry3(this);
    }
}
