package com.miratra.svn.status;

/**
 * Whether an item is under version control, and whether it belongs to an external.
 */
public enum VersioningStatus {
    VERSIONED,
    UNVERSIONED,
    EXTERNAL
}
