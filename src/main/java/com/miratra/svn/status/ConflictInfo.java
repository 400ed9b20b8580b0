package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;

/**
 * The conflict of an entry: the files Subversion leaves beside a text conflict (the older and the
 * newer repository version and the local one), the reject file of a property conflict and the
 * description of a tree conflict. Each is null when absent.
 */
public final class ConflictInfo {
    private final File oldFile;
    private final File newFile;
    private final File workingFile;
    private final File propertyRejectFile;
    private final SVNTreeConflictDescription treeConflict;

    public ConflictInfo(File oldFile, File newFile, File workingFile, File propertyRejectFile,
                        SVNTreeConflictDescription treeConflict) {
        this.oldFile = oldFile;
        this.newFile = newFile;
        this.workingFile = workingFile;
        this.propertyRejectFile = propertyRejectFile;
        this.treeConflict = treeConflict;
    }

    public File getOldFile() {
        return oldFile;
    }

    public File getNewFile() {
        return newFile;
    }

    public File getWorkingFile() {
        return workingFile;
    }

    public File getPropertyRejectFile() {
        return propertyRejectFile;
    }

    public SVNTreeConflictDescription getTreeConflict() {
        return treeConflict;
    }

    public boolean isTextConflict() {
        return oldFile != null || newFile != null || workingFile != null;
    }

    public boolean isPropertyConflict() {
        return propertyRejectFile != null;
    }
}
