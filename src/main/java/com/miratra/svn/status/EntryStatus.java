package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNLock;

import talvatra.DepthSetting;
import talvatra.FileState;
import talvatra.ModelPath;
import talvatra.RepositoryPath;
import talvatra.RepositoryUrl;

/**
 * The local status of one working-copy entry, the common part of file and directory statuses:
 * its path below the scanned root, its state in the working copy and in the administrative area,
 * where it lies in the repository, its revisions, lock, changelist, properties and conflicts.
 * A value that a status source does not report is -1 or null.
 */
public class EntryStatus {
    final File root;
    final ModelPath path;
    final File file;
    StatusType wcType;
    StatusType dbType;
    ContentStatus contentStatus;
    VersioningStatus versioningStatus;
    StatusKind kind;
    StatusKind propertiesKind;
    long revision = -1;
    long baseRevision = -1;
    long date = -1;
    long size = -1;
    long updateRevision = -1;
    RepositoryUrl location;
    RepositoryUrl repositoryRoot;
    String uuid;
    String author;
    boolean copied;
    boolean workingCopyLocked;
    RepositoryUrl copyFromUrl;
    long copyFromRevision = -1;
    boolean switched;
    DepthSetting depth;
    ConflictInfo conflicts;
    ConflictFileInfo conflictInfo;
    boolean modified;
    boolean locked;
    boolean workingCopyRoot;
    SVNLock lock;
    String changelist;
    PropertySet properties;
    PropertyChanges propertyChanges;
    RemoteStatus update;

    /**
     * A status of the file itself, with the file as root and an empty path.
     */
    protected EntryStatus(File file, StatusType statusType) {
        this(file, RepositoryPath.of(""), statusType);
    }

    /**
     * A status of the entry at the path below the root.
     */
    protected EntryStatus(File root, ModelPath path, StatusType statusType) {
        this.root = root;
        this.path = path;
        this.file = path.getRelativePath().length() == 0 ? root : new File(root, path.getRelativePath());
        this.wcType = statusType;
        this.dbType = statusType;
    }

    public EntryStatus(File file, StatusType statusType, StatusKind kind, StatusKind propertiesKind, PropertySet properties,
                       SVNLock lock, ConflictFileInfo conflictInfo) {
        this(file, statusType);
        this.kind = kind;
        this.propertiesKind = propertiesKind;
        this.properties = properties;
        this.lock = lock;
        this.locked = lock != null;
        this.conflictInfo = conflictInfo;
        this.modified = statusType != StatusType.NORMAL && statusType != StatusType.NONE
                || propertiesKind == StatusKind.MODIFIED;
    }

    /**
     * Fills the values that the status cache reports.
     */
    final void setCached(ContentStatus contentStatus, VersioningStatus versioningStatus, long revision,
                         RepositoryUrl location, DepthSetting depth, ConflictInfo conflicts, long baseRevision,
                         long date, boolean modified, boolean locked, SVNLock lock, String changelist) {
        this.contentStatus = contentStatus;
        this.versioningStatus = versioningStatus;
        this.wcType = typeOf(contentStatus, versioningStatus);
        this.dbType = wcType;
        this.revision = revision;
        this.location = location;
        this.depth = depth;
        this.conflicts = conflicts;
        this.baseRevision = baseRevision;
        this.date = date;
        this.modified = modified || contentStatus != null
                && typeOf(contentStatus, null) != StatusType.NORMAL;
        this.locked = locked;
        this.lock = lock;
        this.changelist = changelist;
    }

    /**
     * The root the path is relative to.
     */
    public File getRoot() {
        return root;
    }

    /**
     * The path below the scanned root; empty for the root itself.
     */
    public ModelPath getPath() {
        return path;
    }

    public File getFile() {
        return file;
    }

    /**
     * The state of the entry in the working copy.
     */
    public StatusType getWcType() {
        return wcType;
    }

    /**
     * The state the administrative area records for the entry (schedule and conflicts).
     */
    public StatusType getDbType() {
        return dbType;
    }

    public ContentStatus getContentStatus() {
        return contentStatus;
    }

    public VersioningStatus getVersioningStatus() {
        return versioningStatus;
    }

    public StatusKind getKind() {
        return kind;
    }

    public StatusKind getPropertiesKind() {
        return propertiesKind;
    }

    /**
     * The revision the entry was last changed in.
     */
    public long getRevision() {
        return revision;
    }

    /**
     * The revision the entry is checked out at.
     */
    public long getBaseRevision() {
        return baseRevision;
    }

    /**
     * The time of the last change in milliseconds.
     */
    public long getDate() {
        return date;
    }

    public long getSize() {
        return size;
    }

    /**
     * The repository URL; null for an unversioned entry.
     */
    public RepositoryUrl getLocation() {
        return location;
    }

    /**
     * The depth a directory is checked out with; null when it is not known.
     */
    public DepthSetting getDepth() {
        return depth;
    }

    /**
     * The author of the last change; null when it is not known.
     */
    public String getAuthor() {
        return author;
    }

    public boolean isCopied() {
        return copied;
    }

    /**
     * Where a copied entry was copied from; null when it is no copy.
     */
    public boolean isWorkingCopyLocked() {
        return workingCopyLocked;
    }

    public RepositoryUrl getCopyFromUrl() {
        return copyFromUrl;
    }

    public long getCopyFromRevision() {
        return copyFromRevision;
    }

    public boolean isSwitched() {
        return switched;
    }

    /**
     * What the entry is in its working copy and repository, with its path below the given
     * working-copy root.
     */
    public NodeStatus resolve(File workingCopyRoot) {
        String base = workingCopyRoot.getAbsolutePath();
        String text = file.getAbsolutePath();
        ModelPath relative = text.equals(base) ? RepositoryPath.of("")
                : RepositoryPath.of(text.startsWith(base + File.separator)
                ? text.substring(base.length() + 1).replace(File.separatorChar, '/') : text);
        return new NodeStatus(file, relative, wcType, location,
                repositoryRoot != null ? new RepositoryInfo(repositoryRoot, uuid) : null);
    }

    public ConflictInfo getConflicts() {
        return conflicts;
    }

    public ConflictFileInfo getConflictInfo() {
        return conflictInfo;
    }

    /**
     * True when the content or the properties changed locally.
     */
    public boolean isModified() {
        return modified;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * The lock whose token the working copy holds; null when it holds none.
     */
    public SVNLock getLock() {
        return lock;
    }

    /**
     * LOCKED when the working copy holds a lock token for the entry.
     */
    public FileState getLockState() {
        return lock != null ? FileState.LOCKED : FileState.NONE;
    }

    public String getChangelist() {
        return changelist;
    }

    /**
     * True for the top directory of a working copy, an external included.
     */
    public boolean isRoot() {
        return workingCopyRoot;
    }

    public boolean isExternal() {
        return versioningStatus == VersioningStatus.EXTERNAL;
    }

    public PropertySet getProperties() {
        return properties;
    }

    /**
     * The locally changed properties; null when none changed or they were not read.
     */
    public PropertyChanges getPropertyChanges() {
        return propertyChanges;
    }

    /**
     * What the repository has for the entry; null when it was not asked.
     */
    public RemoteStatus getUpdate() {
        return update;
    }

    /**
     * The youngest revision the repository has for the entry; -1 when it was not asked.
     */
    public long getUpdateRevision() {
        return updateRevision;
    }

    public String toString() {
        return wcType + " " + file;
    }

    /**
     * The state for what the status cache reports; a versioned entry the cache has not scanned
     * counts as NORMAL.
     */
    static StatusType typeOf(ContentStatus content, VersioningStatus versioning) {
        if (versioning == VersioningStatus.UNVERSIONED) {
            return StatusType.UNVERSIONED;
        } else if (versioning == VersioningStatus.EXTERNAL) {
            return StatusType.EXTERNAL;
        } else if (content == ContentStatus.MODIFIED) {
            return StatusType.MODIFIED;
        } else if (content == ContentStatus.ADDED || content == ContentStatus.COPIED) {
            return StatusType.ADDED;
        } else if (content == ContentStatus.REMOVED) {
            return StatusType.DELETED;
        } else if (content == ContentStatus.CONFLICTED) {
            return StatusType.CONFLICTED;
        } else if (content == null) {
            return StatusType.NONE;
        }
        return StatusType.NORMAL;
    }
}
