package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;

import talvatra.DepthSetting;
import talvatra.ModelPath;
import talvatra.RepositoryUrl;

/**
 * The status of a file found by a status walk.
 */
public class FileStatus extends EntryStatus {
    private final StatusType statusType;
    private final SVNTreeConflictDescription conflict;
    private boolean changed;
    private boolean childrenChanged;
    private long externalRevision = -1;
    private boolean isFile = true;

    public FileStatus(File file, StatusType statusType, SVNTreeConflictDescription conflict) {
        super(file, statusType);
        this.statusType = statusType;
        this.conflict = conflict;
    }

    /**
     * A status of the entry at the path below the root as a status source reports it; isFile is
     * false for an entry that is not a plain file, such as a symbolic link.
     */
    public FileStatus(File root, ModelPath path, ContentStatus contentStatus, VersioningStatus versioningStatus,
                      long revision, RepositoryUrl location, DepthSetting depth, ConflictInfo conflicts,
                      long baseRevision, long date, boolean modified, boolean locked, SVNLock lock, String changelist,
                      PropertyChanges propertyChanges, PropertySet properties, boolean changed, boolean childrenChanged,
                      SVNTreeConflictDescription conflict, long size, long updateRevision, RemoteStatus update,
                      long externalRevision, StatusType statusType, boolean isFile) {
        super(root, path, statusType);
        setCached(contentStatus, versioningStatus, revision, location, depth, conflicts, baseRevision, date,
                modified || changed, locked, lock, changelist);
        if (statusType != null) {
            this.wcType = statusType;
            this.dbType = statusType;
        }
        this.statusType = this.wcType;
        this.conflict = conflict;
        this.propertyChanges = propertyChanges;
        this.properties = properties;
        this.changed = changed;
        this.childrenChanged = childrenChanged;
        this.size = size;
        this.updateRevision = updateRevision;
        this.update = update;
        this.externalRevision = externalRevision;
        this.isFile = isFile;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    /**
     * The tree conflict on the file; null when there is none.
     */
    public SVNTreeConflictDescription getConflict() {
        return conflict;
    }

    /**
     * True when the entry has a local state of its own.
     */
    public boolean isChanged() {
        return changed;
    }

    public boolean hasChangedChildren() {
        return childrenChanged;
    }

    /**
     * The revision a file external is fixed at; -1 for other files.
     */
    public long getExternalRevision() {
        return externalRevision;
    }

    public boolean isFile() {
        return isFile;
    }
}
