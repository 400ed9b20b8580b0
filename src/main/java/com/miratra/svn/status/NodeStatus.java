package com.miratra.svn.status;

import java.io.File;

import talvatra.ModelPath;
import talvatra.RepositoryUrl;

/**
 * What a status walk item is in its working copy and repository: its state, its path below the
 * working-copy root, its URL and the repository's root and UUID.
 */
public final class NodeStatus {
    private final File file;
    private final ModelPath relativePath;
    private final StatusType state;
    private final RepositoryUrl url;
    private final RepositoryInfo repositoryInfo;

    public NodeStatus(File file, ModelPath relativePath, StatusType state, RepositoryUrl url, RepositoryInfo repositoryInfo) {
        this.file = file;
        this.relativePath = relativePath;
        this.state = state;
        this.url = url;
        this.repositoryInfo = repositoryInfo;
    }

    public File getFile() {
        return file;
    }

    /**
     * The path of the node below the root of its working copy; empty for the root itself.
     */
    public ModelPath getRelativePath() {
        return relativePath;
    }

    public StatusType getState() {
        return state;
    }

    /**
     * The repository URL of a versioned node; null for an unversioned one.
     */
    public RepositoryUrl getUrl() {
        return url;
    }

    /**
     * Null for an unversioned node.
     */
    public RepositoryInfo getRepositoryInfo() {
        return repositoryInfo;
    }

    /**
     * Where the node is, for messages.
     */
    public String getLocation() {
        return url != null ? url.toString() : file.getPath();
    }

    @Override
    public String toString() {
        return getLocation();
    }
}
