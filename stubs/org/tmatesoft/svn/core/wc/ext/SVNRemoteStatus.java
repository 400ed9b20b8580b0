/*
 * Stand-in for SVNKit's extension package org.tmatesoft.svn.core.wc.ext, which public SVNKit
 * 1.10.11 does not contain; written from TalvaTra's callers on top of public SVNKit.
 */
package org.tmatesoft.svn.core.wc.ext;

import java.io.File;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * What the repository has for one working-copy item compared with its base: the change to its
 * contents, to its properties, and the kind of the repository node.
 */
public final class SVNRemoteStatus {
    private final File file;
    private final SVNStatusType remoteContentsStatus;
    private final SVNStatusType remotePropertiesStatus;
    private final SVNNodeKind remoteKind;

    public SVNRemoteStatus(File file, SVNStatusType remoteContentsStatus, SVNStatusType remotePropertiesStatus, SVNNodeKind remoteKind) {
        this.file = file;
        this.remoteContentsStatus = remoteContentsStatus;
        this.remotePropertiesStatus = remotePropertiesStatus;
        this.remoteKind = remoteKind;
    }

    /** The item's path in the working copy (it need not exist there, e.g. when added remotely). */
    public File getFile() {
        return file;
    }

    /** STATUS_NONE when the repository has no change; else e.g. STATUS_MODIFIED, STATUS_ADDED, STATUS_DELETED. */
    public SVNStatusType getRemoteContentsStatus() {
        return remoteContentsStatus;
    }

    /** STATUS_NONE when the repository has no property change; else STATUS_MODIFIED. */
    public SVNStatusType getRemotePropertiesStatus() {
        return remotePropertiesStatus;
    }

    /** The kind of the node in the repository; SVNNodeKind.NONE when it is not there. */
    public SVNNodeKind getRemoteKind() {
        return remoteKind;
    }
}
