package com.miratra.svn.status;

/**
 * Receives the files and directories of a status walk, one at a time.
 */
public abstract class StatusVisitor {
    public abstract void onFileStatus(FileStatus status);

    public abstract void onDirectoryStatus(DirectoryStatus status);
}
