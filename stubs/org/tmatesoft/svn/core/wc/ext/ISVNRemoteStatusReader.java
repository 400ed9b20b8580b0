/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext;

import java.io.File;

/**
 * Tells an SVNRemoteStatusScanner which part of a working copy to compare with the repository.
 */
public interface ISVNRemoteStatusReader {

    /** The versioned file or directory the scan starts at. */
    File getBaseFile();
}
