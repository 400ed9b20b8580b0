package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.wc.SVNTreeConflictDescription;

/**
 * The status of a file found by a status walk.
 */
public class FileStatus {
    private final File file;
    private final StatusType statusType;
    private final SVNTreeConflictDescription conflict;

    public FileStatus(File file, StatusType statusType, SVNTreeConflictDescription conflict) {
        this.file = file;
        this.statusType = statusType;
        this.conflict = conflict;
    }

    public File getFile() {
        return file;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    /**
     * The tree conflict on the file; null when there is none.
     */
    public SVNTreeConflictDescription getConflict() {
        return conflict;
    }

    public String toString() {
        return statusType + " " + file;
    }
}
