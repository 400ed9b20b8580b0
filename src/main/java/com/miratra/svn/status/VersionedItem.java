package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatusType;

import talvatra.RepositoryUrl;

/**
 * A versioned file or directory with its text and property status, lock and properties.
 */
public final class VersionedItem extends StatusItem {
    private final SVNNodeKind kind;
    private final SVNStatusType contentStatus;
    private final SVNStatusType propertyStatus;
    private final boolean copied;
    private final boolean conflicted;
    private final boolean workingCopyRoot;
    private final long revision;
    private final SVNLock localLock;
    private final PropertySet properties;

    public VersionedItem(File file, RepositoryUrl repositoryUrl, SVNNodeKind kind, SVNStatusType contentStatus,
                         SVNStatusType propertyStatus, boolean copied, boolean conflicted, boolean switched,
                         boolean workingCopyRoot, long revision, SVNLock localLock, RemoteStatus remoteStatus,
                         PropertySet properties) {
        super(file, repositoryUrl, remoteStatus, switched);
        this.kind = kind;
        this.contentStatus = contentStatus;
        this.propertyStatus = propertyStatus;
        this.copied = copied;
        this.conflicted = conflicted;
        this.workingCopyRoot = workingCopyRoot;
        this.revision = revision;
        this.localLock = localLock;
        this.properties = properties;
    }

    public SVNNodeKind getKind() {
        return kind;
    }

    public boolean isDirectory() {
        return kind == SVNNodeKind.DIR;
    }

    /**
     * The status of the item itself: normal, modified, added, deleted, replaced, missing, and so on.
     */
    public SVNStatusType getContentStatus() {
        return contentStatus;
    }

    public SVNStatusType getPropertyStatus() {
        return propertyStatus;
    }

    public boolean isCopied() {
        return copied;
    }

    /**
     * True for a text, property or tree conflict.
     */
    public boolean isConflicted() {
        return conflicted;
    }

    /**
     * True for the top directory of a working copy.
     */
    public boolean isWorkingCopyRoot() {
        return workingCopyRoot;
    }

    public long getRevision() {
        return revision;
    }

    /**
     * The lock whose token this working copy holds; null when it holds none.
     */
    public SVNLock getLocalLock() {
        return localLock;
    }

    /**
     * The versioned properties; null when the scan did not read them.
     */
    public PropertySet getProperties() {
        return properties;
    }
}
