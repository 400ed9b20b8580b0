package talvatra;

import java.io.File;

import com.miratra.svn.status.RemoteStatus;

/**
 * Builds file nodes (ModelNode) of the working-copy model, usually as a changed copy of an
 * existing one. One builder may build many nodes in turn.
 */
public class EntryBuilder {
    ModelPath path;
    EntryPath entryPath;
    RepositoryUrl location;
    long revision = -1;
    RemoteStatus remoteStatus;
    PropertyState propertyState = PropertyState.NORMAL;
    WorkingCopyInfo workingCopy;
    ConflictState state = ConflictState.NONE;
    LockState conflictPart = LockState.NONE;
    FileState fileState = FileState.NONE;
    boolean dirty;
    NodeProperties attributes = new NodeProperties();
    File oldFile;
    File newFile;
    File workingFile;
    TreeConflict treeConflict;
    boolean workingCopyRoot;
    DepthSetting depth;
    Long revisionValue;
    long baseRevision = -1;
    boolean modified;
    LockInfo2 lockInfo;
    Long externalRevision;

    public EntryBuilder() {
    }

    /**
     * Starts a new node.
     */
    public void create(ModelPath path, EntryPath entryPath) {
        this.path = path;
        this.entryPath = entryPath;
        this.location = null;
        this.revision = -1;
        this.remoteStatus = null;
        this.propertyState = PropertyState.NORMAL;
        this.workingCopy = null;
        this.state = ConflictState.NONE;
        this.conflictPart = LockState.NONE;
        this.fileState = FileState.NONE;
        this.dirty = false;
        this.attributes = new NodeProperties();
        this.oldFile = null;
        this.newFile = null;
        this.workingFile = null;
        this.treeConflict = null;
        this.workingCopyRoot = false;
        this.depth = null;
        this.revisionValue = null;
        this.baseRevision = -1;
        this.modified = false;
        this.lockInfo = null;
        this.externalRevision = null;
    }

    /**
     * Starts a new node at the entry path in the part, in the given directory.
     */
    public void create(EntryPath entryPath, PartHandle part, LogEntry3 directory) {
        create(entryPath.getModelPath(), entryPath);
        this.workingCopy = (WorkingCopyInfo) part;
        this.revision = directory.revision;
    }

    /**
     * Loads every value of the node.
     */
    public void copyFrom(ModelNode node) {
        this.path = node.path;
        this.entryPath = node.entryPath;
        this.location = node.location;
        this.revision = node.revision;
        this.remoteStatus = node.remoteStatus;
        this.propertyState = node.propertyState;
        this.workingCopy = node.workingCopy;
        this.state = node.state;
        this.conflictPart = node.conflictPart;
        this.fileState = node.fileState;
        this.dirty = node.dirty;
        this.attributes = node.attributes.copy();
        this.oldFile = node.oldFile;
        this.newFile = node.newFile;
        this.workingFile = node.workingFile;
        this.treeConflict = node.treeConflict;
        this.workingCopyRoot = node.workingCopyRoot;
        this.depth = node.depth;
        this.revisionValue = node.revisionValue;
        this.baseRevision = node.baseRevision;
        this.modified = node.modified;
        this.lockInfo = node.lockInfo;
        this.externalRevision = node.externalRevision;
    }

    public ModelPath getPath() {
        return path;
    }

    public void setLocation(RepositoryUrl location, long revision) {
        this.location = location;
        this.revision = revision;
    }

    /**
     * Sets the repository URL, whether the file is the top of a working copy (a file external) and
     * the depth it is checked out with.
     */
    public void setLocation(RepositoryUrl location, boolean workingCopyRoot, DepthSetting depth) {
        this.location = location;
        this.workingCopyRoot = workingCopyRoot;
        this.depth = depth;
    }

    public void setRemoteStatus(RemoteStatus remoteStatus) {
        this.remoteStatus = remoteStatus;
    }

    public void setPropertyState(PropertyState propertyState) {
        this.propertyState = propertyState;
    }

    public PropertyState getPropertyState() {
        return propertyState;
    }

    /**
     * Sets the local state, the state of the properties and which part is in conflict; a null
     * property state or conflict part clears it.
     */
    public void setState(ConflictState state, PropertyState propertyState, LockState conflictPart) {
        this.state = state;
        this.propertyState = propertyState != null ? propertyState : PropertyState.NONE;
        this.conflictPart = conflictPart != null ? conflictPart : LockState.NONE;
    }

    public ConflictState getState() {
        return state;
    }

    public LockState getLockState() {
        return conflictPart;
    }

    /**
     * True when the file has a state of its own in the working copy, not only in the repository.
     */
    public boolean hasLocalState() {
        return state != ConflictState.NONE && state != ConflictState.REMOTE;
    }

    public void setFileState(FileState fileState) {
        this.fileState = fileState;
    }

    public FileState getFileState() {
        return fileState;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * The values of the project's property columns; the builder's own, changed in place.
     */
    public NodeProperties getStatusValue() {
        return attributes;
    }

    public void setConflicts(File oldFile, File newFile, File workingFile) {
        this.oldFile = oldFile;
        this.newFile = newFile;
        this.workingFile = workingFile;
    }

    public void setTreeConflict(TreeConflict treeConflict) {
        this.treeConflict = treeConflict;
    }

    public void setRevisionValue(Long revisionValue) {
        this.revisionValue = revisionValue;
    }

    public void setBaseRevision(long baseRevision) {
        this.baseRevision = baseRevision;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setLockInfo(LockInfo2 lockInfo) {
        this.lockInfo = lockInfo;
    }

    public LockInfo2 getLockInfo() {
        return lockInfo;
    }

    public void setExternalRevision(Long externalRevision) {
        this.externalRevision = externalRevision;
    }

    public ModelNode build() {
        return new ModelNode(this);
    }
}
