package com.miratra.openapi.talvatra.command.commit;

/**
 * What a commit does with an item, as a plug-in sees it.
 */
public enum CommitItemType {
    ADDED,
    COPIED,
    MODIFIED_CONTENT,
    MODIFIED_CONTENT_PROPERTIES,
    MODIFIED_PROPERTIES,
    REMOVED,
    REPLACED,
    /** Only the case of the name changed. */
    CASE_CHANGED,
    /** A parent directory that is committed only to hold the other items. */
    EMPTY_PARENT,
    /** Versioned but missing on disk; the commit removes it. */
    MISSING,
    /** Not versioned yet; the commit adds it. */
    UNVERSIONED,
    /** Cannot be committed in its state. */
    UNCOMMITABLE
}
