package com.miratra.svn.status;

import java.io.File;

/**
 * The status of a directory found by a status walk.
 */
public class DirectoryStatus {
    private final File file;
    private final StatusType statusType;

    public DirectoryStatus(File file, StatusType statusType) {
        this.file = file;
        this.statusType = statusType;
    }

    public File getFile() {
        return file;
    }

    public StatusType getStatusType() {
        return statusType;
    }

    public String toString() {
        return statusType + " " + file;
    }
}
