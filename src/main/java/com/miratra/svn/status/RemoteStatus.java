package com.miratra.svn.status;

import org.tmatesoft.svn.core.SVNLock;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.ext.SVNRemoteStatus;

/**
 * What the repository reports for an item compared with the working copy, and the lock it knows
 * of. The constants carry no lock.
 */
public final class RemoteStatus {
    public static final RemoteStatus UNCHANGED = new RemoteStatus("unchanged", null);
    public static final RemoteStatus MODIFIED = new RemoteStatus("modified", null);
    public static final RemoteStatus ADDED = new RemoteStatus("added", null);
    public static final RemoteStatus REMOVED = new RemoteStatus("removed", null);
    public static final RemoteStatus WILL_BE_ADDED = new RemoteStatus("will be added", null);
    public static final RemoteStatus CONFLICTED = new RemoteStatus("conflicted", null);
    public static final RemoteStatus OBSTRUCTED = new RemoteStatus("obstructed", null);
    public static final RemoteStatus EXTERNAL = new RemoteStatus("external", null);
    public static final RemoteStatus IGNORED = new RemoteStatus("ignored", null);

    private final String name;
    private final SVNLock lock;

    private RemoteStatus(String name, SVNLock lock) {
        this.name = name;
        this.lock = lock;
    }

    /**
     * What a remote status scan found for one item: added or deleted in the repository, changed
     * there (contents, replacement or properties), or UNCHANGED.
     */
    public static RemoteStatus fromStatus(SVNRemoteStatus status) {
        SVNStatusType contents = status.getRemoteContentsStatus();
        if (contents == SVNStatusType.STATUS_ADDED) {
            return WILL_BE_ADDED;
        }
        if (contents == SVNStatusType.STATUS_DELETED) {
            return REMOVED;
        }
        if (contents == SVNStatusType.STATUS_MODIFIED || contents == SVNStatusType.STATUS_REPLACED
                || status.getRemotePropertiesStatus() == SVNStatusType.STATUS_MODIFIED) {
            return MODIFIED;
        }
        return UNCHANGED;
    }

    /**
     * True when the repository has a change for the item.
     */
    public static boolean isChanged(RemoteStatus status) {
        return status != null && status != UNCHANGED && status != IGNORED;
    }

    /**
     * The lock in the repository; null when there is none or it is not known.
     */
    public SVNLock getLock() {
        return lock;
    }

    @Override
    public String toString() {
        return name;
    }
}
