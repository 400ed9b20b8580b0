package talvatra;

import java.util.Collections;
import java.util.Date;
import java.util.List;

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
    NodeFlags flags = NodeFlags.NONE;
    boolean dirty;
    DepthSetting depth;
    boolean workingCopyRoot;
    boolean forced;
    TreeConflict treeConflict;
    Long revisionValue;
    long baseRevision = -1;
    Long size;
    RemoteStatus update;
    Long updateRevision;
    boolean modified;
    Date date;
    FileState lockState = FileState.NONE;
    LockInfo2 lockInfo;
    List entries = Collections.EMPTY_LIST;
    ChangeSet changelist;
    ChangeFlag committableFlag = ChangeFlag.NONE;
    ChangeFlag newFlag = ChangeFlag.NONE;
    boolean switched;
    boolean workingCopyLocked;
    String lockOwner;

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
        this.flags = NodeFlags.NONE;
        this.dirty = false;
        this.depth = null;
        this.workingCopyRoot = false;
        this.forced = false;
        this.treeConflict = null;
        this.revisionValue = null;
        this.baseRevision = -1;
        this.size = null;
        this.update = null;
        this.updateRevision = null;
        this.modified = false;
        this.date = null;
        this.lockState = FileState.NONE;
        this.lockInfo = null;
        this.entries = Collections.EMPTY_LIST;
        this.changelist = null;
        this.committableFlag = ChangeFlag.NONE;
        this.newFlag = ChangeFlag.NONE;
        this.switched = false;
        this.workingCopyLocked = false;
        this.lockOwner = null;
    }

    /**
     * Starts a new part at the path below the root entry path of the model.
     */
    public void init(ModelPath path, EntryPath modelRoot, PartHandle part) {
        create(path, EntryPath.of(modelRoot, path), (WorkingCopyInfo) part);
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
        this.flags = part.flags;
        this.dirty = part.dirty;
        this.depth = part.depth;
        this.workingCopyRoot = part.workingCopyRoot;
        this.forced = false;
        this.treeConflict = part.treeConflict;
        this.revisionValue = part.revisionValue;
        this.baseRevision = part.baseRevision;
        this.size = part.size;
        this.update = part.update;
        this.updateRevision = part.updateRevision;
        this.modified = part.modified;
        this.date = part.date;
        this.lockState = part.lockState;
        this.lockInfo = part.lockInfo;
        this.entries = part.entries;
        this.changelist = part.changelist;
        this.committableFlag = part.committableFlag;
        this.newFlag = part.newFlag;
        this.switched = part.switched;
        this.workingCopyLocked = part.workingCopyLocked;
        this.lockOwner = part.lockOwner;
    }

    public ModelPath getPath() {
        return path;
    }

    public EntryPath getEntryPath() {
        return entryPath;
    }

    public void setLocation(RepositoryUrl location, long revision) {
        this.location = location;
        this.revision = revision;
    }

    /**
     * Sets the repository URL, the revision a directory is fixed at (null for the revision of the
     * working copy) and whether the directory is the top of a working copy.
     */
    public void setLocation(RepositoryUrl location, Long revision, boolean workingCopyRoot) {
        this.location = location;
        this.revision = revision != null ? revision.longValue() : -1;
        this.workingCopyRoot = workingCopyRoot;
    }

    public RepositoryUrl getLocation() {
        return location;
    }

    /**
     * The revision the directory is fixed at; null when it follows its working copy.
     */
    public Long getRevision() {
        return revision != -1 ? Long.valueOf(revision) : null;
    }

    public boolean isWorkingCopyRoot() {
        return workingCopyRoot;
    }

    public void setModelPart(PartHandle part) {
        this.workingCopy = (WorkingCopyInfo) part;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setRemoteStatus(RemoteStatus remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public RemoteStatus getRemoteStatus() {
        return remoteStatus;
    }

    public void setPropertyState(PropertyState propertyState) {
        this.propertyState = propertyState;
    }

    public PropertyState getPropertyState() {
        return propertyState;
    }

    public void setDetails(EntryDetails details) {
        this.details = details;
    }

    /**
     * Sets the local state, whether the part waits for its state to be recomputed, and the depth
     * it is checked out with.
     */
    public void setStatus(NodeFlags flags, boolean dirty, DepthSetting depth) {
        this.flags = flags;
        this.dirty = dirty;
        this.depth = depth;
    }

    public NodeFlags getFlags() {
        return flags;
    }

    public DepthSetting getDepth() {
        return depth;
    }

    /**
     * True when the part has a state of its own in the working copy, not only in the repository.
     */
    public boolean hasLocalState() {
        return flags != NodeFlags.NONE && flags != NodeFlags.REMOTE;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Marks the part as reported by the running scan, so its state is recomputed.
     */
    public void setForced(boolean forced) {
        this.forced = forced;
        this.dirty |= forced;
    }

    public void setTreeConflict(TreeConflict treeConflict) {
        this.treeConflict = treeConflict;
    }

    public void setRevisionValue(Long revisionValue) {
        this.revisionValue = revisionValue;
    }

    public Long getRevisionValue() {
        return revisionValue;
    }

    public void setBaseRevision(long baseRevision) {
        this.baseRevision = baseRevision;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUpdate(RemoteStatus update, Long updateRevision) {
        this.update = update;
        this.updateRevision = updateRevision;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLock(FileState lockState) {
        this.lockState = lockState;
    }

    /**
     * Whether the directory is switched relative to its parent.
     */
    public void setSwitched(boolean switched) {
        this.switched = switched;
    }

    /**
     * Whether the working copy's administrative area is locked at the directory (a cleanup is
     * needed).
     */
    public void setWorkingCopyLocked(boolean workingCopyLocked) {
        this.workingCopyLocked = workingCopyLocked;
    }

    public void setLockOwner(String lockOwner) {
        this.lockOwner = lockOwner;
    }

    public void setLockInfo(LockInfo2 lockInfo) {
        this.lockInfo = lockInfo;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }

    public List getEntries() {
        return entries;
    }

    public ChangeSet getChangelist() {
        return changelist;
    }

    public ChangeFlag getCommittableFlag() {
        return committableFlag;
    }

    public ChangeFlag getNewFlag() {
        return newFlag;
    }

    public void setFlags(ChangeFlag committableFlag, ChangeFlag newFlag) {
        this.committableFlag = committableFlag;
        this.newFlag = newFlag;
    }

    public LogEntry3 build() {
        return new LogEntry3(this);
    }
}
