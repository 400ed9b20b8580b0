package com.miratra.svn.status;

import talvatra.Repository2;

/**
 * What a status client scans with: the project's repository access, the values to read and the
 * working-copy access of the scanned part.
 */
public final class StatusContext {
    private final Repository2 repository;
    private final StatusOptions options;
    private final AccessContext access;

    public StatusContext(Repository2 repository, StatusOptions options, AccessContext access) {
        this.repository = repository;
        this.options = options;
        this.access = access;
    }

    public Repository2 getRepository() {
        return repository;
    }

    public StatusOptions getOptions() {
        return options;
    }

    public AccessContext getAccess() {
        return access;
    }
}
