/*
 * Maps a Subversion status type onto a fixed set of kinds by identity comparison with the
 * library's constants; StatusReader uses it for both the node status and the property status of
 * one entry.
 */
package com.miratra.svn.status;

import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The state of a working-copy entry as far as conflict resolution and locking need it.
 */
public enum StatusKind {
    NORMAL, ADDED, DELETED, MODIFIED, REPLACED, CONFLICTED, UNVERSIONED, IGNORED, MISSING, OBSTRUCTED, EXTERNAL, OTHER;

    /**
     * Any type not listed, including null and STATUS_NONE, falls through to OTHER, so callers
     * never get null back.
     */
    public static StatusKind of(SVNStatusType type) {
        if (type == SVNStatusType.STATUS_NORMAL) return NORMAL;
        if (type == SVNStatusType.STATUS_ADDED) return ADDED;
        if (type == SVNStatusType.STATUS_DELETED) return DELETED;
        if (type == SVNStatusType.STATUS_MODIFIED) return MODIFIED;
        if (type == SVNStatusType.STATUS_REPLACED) return REPLACED;
        if (type == SVNStatusType.STATUS_CONFLICTED) return CONFLICTED;
        if (type == SVNStatusType.STATUS_UNVERSIONED) return UNVERSIONED;
        if (type == SVNStatusType.STATUS_IGNORED) return IGNORED;
        if (type == SVNStatusType.STATUS_MISSING) return MISSING;
        if (type == SVNStatusType.STATUS_OBSTRUCTED) return OBSTRUCTED;
        if (type == SVNStatusType.STATUS_EXTERNAL) return EXTERNAL;
        return OTHER;
    }
}
