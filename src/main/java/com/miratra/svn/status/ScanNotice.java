package com.miratra.svn.status;

import java.io.File;

/**
 * A message from a status scan about a path it could not fully report, such as an obstruction.
 */
public final class ScanNotice {
    private final File file;
    private final String message;

    public ScanNotice(File file, String message) {
        this.file = file;
        this.message = message;
    }

    public File getFile() {
        return file;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return file + ": " + message;
    }
}
