/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext17, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext17;

/**
 * Receives what an SvnCleaner pass does and finds.
 */
public interface ISvnCleanerMessageListener {

    /** Progress: what the cleaner checks or repairs now. */
    void generalMessage(String message);

    /**
     * A problem in the working copy's administrative area; isError is true for damage (for
     * example a lost pristine text), false for leftovers that a cleanup removes (locks, pending
     * work items).
     */
    void unexpectedMessage(String message, boolean isError);
}
