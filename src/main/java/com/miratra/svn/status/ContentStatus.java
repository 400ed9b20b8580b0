package com.miratra.svn.status;

/**
 * The local or remote change of an item's content as the status cache reports it.
 */
public enum ContentStatus {
    NORMAL,
    MODIFIED,
    REMOTE_MODIFIED,
    ADDED,
    REMOVED,
    CONFLICTED,
    COPIED,
    /**
     * The cache has not scanned the item yet.
     */
    UNSCANNED
}
