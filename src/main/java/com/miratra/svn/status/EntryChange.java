package com.miratra.svn.status;

/**
 * What a directory status reports: the directory itself, or a child that was added to it or
 * removed from it.
 */
public enum EntryChange {
    SELF,
    CHILD_ADDED,
    CHILD_REMOVED
}
