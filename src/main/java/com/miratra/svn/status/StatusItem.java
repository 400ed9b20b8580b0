package com.miratra.svn.status;

import java.io.File;

import talvatra.RepositoryUrl;

/**
 * The local status of one file or directory as a status scan reports it.
 */
public abstract class StatusItem {
    private final File file;
    private final RepositoryUrl repositoryUrl;
    private final RemoteStatus remoteStatus;
    private final boolean switched;

    protected StatusItem(File file, RepositoryUrl repositoryUrl, RemoteStatus remoteStatus, boolean switched) {
        this.file = file;
        this.repositoryUrl = repositoryUrl;
        this.remoteStatus = remoteStatus;
        this.switched = switched;
    }

    public File getFile() {
        return file;
    }

    /**
     * The repository URL of a versioned item; null for an unversioned one.
     */
    public RepositoryUrl getRepositoryUrl() {
        return repositoryUrl;
    }

    /**
     * What the repository knows about the item; null when the scan did not ask the repository.
     */
    public RemoteStatus getRemoteStatus() {
        return remoteStatus;
    }

    public boolean isSwitched() {
        return switched;
    }

    @Override
    public String toString() {
        return file.getPath();
    }
}
