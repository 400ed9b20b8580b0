package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNLock;

import talvatra.DepthSetting;
import talvatra.ModelPath;
import talvatra.RepositoryUrl;

/**
 * The status of a directory found by a status walk. A directory status may also report only that
 * a child was added to or removed from the directory.
 */
public class DirectoryStatus extends EntryStatus {
    private final StatusType statusType;
    private EntryChange change = EntryChange.SELF;
    private boolean childrenChanged;

    public DirectoryStatus(File file, StatusType statusType) {
        super(file, statusType);
        this.statusType = statusType;
    }

    /**
     * A status of the directory at the path below the root as a status source reports it; a null
     * state is taken from the content and versioning status.
     */
    public DirectoryStatus(File root, ModelPath path, ContentStatus contentStatus, VersioningStatus versioningStatus,
                           long revision, RepositoryUrl location, DepthSetting depth, ConflictInfo conflicts,
                           long baseRevision, long date, boolean modified, boolean locked, SVNLock lock,
                           String changelist, boolean childrenChanged, EntryChange change,
                           PropertyChanges propertyChanges, PropertySet properties, long updateRevision,
                           RemoteStatus update, StatusType statusType, boolean workingCopyRoot) {
        super(root, path, statusType);
        setCached(contentStatus, versioningStatus, revision, location, depth, conflicts, baseRevision, date, modified,
                locked, lock, changelist);
        if (statusType != null) {
            this.wcType = statusType;
            this.dbType = statusType;
        }
        this.statusType = this.wcType;
        this.childrenChanged = childrenChanged;
        this.change = change;
        this.propertyChanges = propertyChanges;
        this.properties = properties;
        this.updateRevision = updateRevision;
        this.update = update;
        this.workingCopyRoot = workingCopyRoot;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    /**
     * Whether the status is about the directory itself or about a child added to or removed from it.
     */
    public EntryChange getChange() {
        return change;
    }

    public boolean hasChangedChildren() {
        return childrenChanged;
    }
}
