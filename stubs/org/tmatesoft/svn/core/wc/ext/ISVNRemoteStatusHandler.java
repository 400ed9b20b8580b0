/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext;

import org.tmatesoft.svn.core.SVNException;

/**
 * Receives the remote status of each item an SVNRemoteStatusScanner reports.
 */
public interface ISVNRemoteStatusHandler {

    /** Throwing (for example an SVNCancelException) stops the scan. */
    void handleStatus(SVNRemoteStatus status) throws SVNException;
}
