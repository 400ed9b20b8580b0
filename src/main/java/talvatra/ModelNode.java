package talvatra;

import java.io.File;

import com.miratra.svn.status.RemoteStatus;

/**
 * A file (node) of the working-copy model: its path below the project root, where it lies on disk
 * and in the repository, and its local and remote state. Built and copied with EntryBuilder.
 */
public class ModelNode implements RepositoryContext2, TreeItem {
    final ModelPath path;
    final EntryPath entryPath;
    final RepositoryUrl location;
    final long revision;
    final RemoteStatus remoteStatus;
    final PropertyState propertyState;
    final WorkingCopyInfo workingCopy;
    final ConflictState state;
    final LockState conflictPart;
    final FileState fileState;
    final boolean dirty;
    final NodeProperties attributes;
    final File oldFile;
    final File newFile;
    final File workingFile;
    final TreeConflict treeConflict;
    final boolean workingCopyRoot;
    final DepthSetting depth;
    final Long revisionValue;
    final long baseRevision;
    final boolean modified;
    final LockInfo2 lockInfo;
    final Long externalRevision;

    ModelNode(EntryBuilder builder) {
        this.path = builder.path;
        this.entryPath = builder.entryPath;
        this.location = builder.location;
        this.revision = builder.revision;
        this.remoteStatus = builder.remoteStatus;
        this.propertyState = builder.propertyState;
        this.workingCopy = builder.workingCopy;
        this.state = builder.state;
        this.conflictPart = builder.conflictPart;
        this.fileState = builder.fileState;
        this.dirty = builder.dirty;
        this.attributes = builder.attributes.copy();
        this.oldFile = builder.oldFile;
        this.newFile = builder.newFile;
        this.workingFile = builder.workingFile;
        this.treeConflict = builder.treeConflict;
        this.workingCopyRoot = builder.workingCopyRoot;
        this.depth = builder.depth;
        this.revisionValue = builder.revisionValue;
        this.baseRevision = builder.baseRevision;
        this.modified = builder.modified;
        this.lockInfo = builder.lockInfo;
        this.externalRevision = builder.externalRevision;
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

    public String getDisplayName() {
        return path.getName();
    }

    public boolean isFile() {
        return true;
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

    public Long getRevision() {
        return revision != -1 ? Long.valueOf(revision) : null;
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

    public WorkingCopyInfo getWorkingCopy() {
        return workingCopy;
    }

    /**
     * The local state of the file.
     */
    public ConflictState getState() {
        return state;
    }

    /**
     * Which part of the file is in conflict.
     */
    public LockState getLockState() {
        return conflictPart;
    }

    /**
     * The lock state of the file.
     */
    public FileState getFileState() {
        return fileState;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isIgnored() {
        return state == ConflictState.IGNORED;
    }

    /**
     * The values of the project's property columns for the file.
     */
    public NodeProperties getProperties() {
        return attributes;
    }

    /**
     * The older repository version Subversion left beside a text conflict; null without one.
     */
    public File getOldFile() {
        return oldFile;
    }

    public File getNewFile() {
        return newFile;
    }

    public File getWorkingFile() {
        return workingFile;
    }

    public TreeConflict getTreeConflict() {
        return treeConflict;
    }

    public boolean isWorkingCopyRoot() {
        return workingCopyRoot;
    }

    public DepthSetting getDepth() {
        return depth;
    }

    /**
     * The revision of the last change; null when it is not known.
     */
    public Long getRevisionValue() {
        return revisionValue;
    }

    public long getBaseRevision() {
        return baseRevision;
    }

    public boolean isModified() {
        return modified;
    }

    public LockInfo2 getLockInfo() {
        return lockInfo;
    }

    /**
     * The revision a file external is fixed at; null for other files.
     */
    public Long getExternalRevision() {
        return externalRevision;
    }

    /**
     * The key that identifies the file across models: its entry path.
     */
    public Object getKey() {
        return entryPath;
    }

    public String toString() {
        return path.toString();
    }
}
