package com.miratra.openapi.talvatra.file;

import java.io.File;

/**
 * A local path together with whether it is a file or a directory.
 */
public interface TypedPath {
    File getFile();

    boolean isDirectory();
}
