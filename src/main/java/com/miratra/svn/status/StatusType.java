/*
 * Maps Subversion status types onto the states that StatusWalker hands to its visitor, comparing
 * by identity against the library constants.
 */
package com.miratra.svn.status;

import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * The state of an item in a status walk.
 */
public enum StatusType {
    NONE,
    NORMAL,
    ADDED,
    DELETED,
    REPLACED,
    MODIFIED,
    CONFLICTED,
    MISSING,
    OBSTRUCTED,
    UNVERSIONED,
    IGNORED,
    EXTERNAL;

    /**
     * The state for a Subversion status type; types without an own state count as NORMAL.
     */
    public static StatusType of(SVNStatusType type) {
        // Null and STATUS_NONE both give NONE, so a missing type is never taken for NORMAL.
        if (type == null || type == SVNStatusType.STATUS_NONE) {
            return NONE;
        } else if (type == SVNStatusType.STATUS_ADDED) {
            return ADDED;
        } else if (type == SVNStatusType.STATUS_DELETED) {
            return DELETED;
        } else if (type == SVNStatusType.STATUS_REPLACED) {
            return REPLACED;
        } else if (type == SVNStatusType.STATUS_MODIFIED) {
            return MODIFIED;
        } else if (type == SVNStatusType.STATUS_CONFLICTED) {
            return CONFLICTED;
        } else if (type == SVNStatusType.STATUS_MISSING) {
            return MISSING;
        } else if (type == SVNStatusType.STATUS_OBSTRUCTED) {
            return OBSTRUCTED;
        } else if (type == SVNStatusType.STATUS_UNVERSIONED) {
            return UNVERSIONED;
        } else if (type == SVNStatusType.STATUS_IGNORED) {
            return IGNORED;
        } else if (type == SVNStatusType.STATUS_EXTERNAL) {
            return EXTERNAL;
        }
        // Everything unlisted lands here, STATUS_NORMAL itself and any type not named above, and
        // becomes NORMAL.
        return NORMAL;
    }
}
