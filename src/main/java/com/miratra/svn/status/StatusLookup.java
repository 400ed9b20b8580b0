package com.miratra.svn.status;

import java.io.File;

/**
 * The status of one directory together with the root of the working copy it belongs to.
 */
public final class StatusLookup {
    private final File root;
    private final DirectoryStatus entry;

    public StatusLookup(File root, DirectoryStatus entry) {
        this.root = root;
        this.entry = entry;
    }

    /**
     * The top directory of the working copy.
     */
    public File getRoot() {
        return root;
    }

    public DirectoryStatus getEntry() {
        return entry;
    }
}
