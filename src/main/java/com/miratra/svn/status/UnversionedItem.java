package com.miratra.svn.status;

import java.io.File;

/**
 * A file or directory that is not under version control, possibly ignored.
 */
public final class UnversionedItem extends StatusItem {
    private final boolean ignored;
    private final boolean directory;

    public UnversionedItem(File file, boolean ignored, boolean directory) {
        super(file, null, null, false);
        this.ignored = ignored;
        this.directory = directory;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isDirectory() {
        return directory;
    }
}
