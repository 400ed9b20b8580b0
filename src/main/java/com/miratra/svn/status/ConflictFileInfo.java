package com.miratra.svn.status;

import java.io.File;

/**
 * The files Subversion leaves beside a conflicted entry: the common base, the incoming
 * ("theirs") and the local ("mine") version, and the reject file of conflicting properties.
 * Each is null when absent.
 */
public final class ConflictFileInfo {
    private final File baseFile;
    private final File theirsFile;
    private final File mineFile;
    private final File propertyRejectFile;

    public ConflictFileInfo(File baseFile, File theirsFile, File mineFile, File propertyRejectFile) {
        this.baseFile = baseFile;
        this.theirsFile = theirsFile;
        this.mineFile = mineFile;
        this.propertyRejectFile = propertyRejectFile;
    }

    public File getBaseFile() {
        return baseFile;
    }

    public File getTheirsFile() {
        return theirsFile;
    }

    public File getMineFile() {
        return mineFile;
    }

    public File getPropertyRejectFile() {
        return propertyRejectFile;
    }
}
