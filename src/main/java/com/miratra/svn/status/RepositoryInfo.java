package com.miratra.svn.status;

import talvatra.RepositoryUrl;

/**
 * The repository a working copy belongs to: its root URL and its UUID.
 */
public final class RepositoryInfo {
    private final RepositoryUrl repositoryRootUrl;
    private final String repositoryUuid;

    public RepositoryInfo(RepositoryUrl repositoryRootUrl, String repositoryUuid) {
        this.repositoryRootUrl = repositoryRootUrl;
        this.repositoryUuid = repositoryUuid;
    }

    public RepositoryUrl getRepositoryRootUrl() {
        return repositoryRootUrl;
    }

    /**
     * Null when the working copy does not record it.
     */
    public String getRepositoryUuid() {
        return repositoryUuid;
    }
}
