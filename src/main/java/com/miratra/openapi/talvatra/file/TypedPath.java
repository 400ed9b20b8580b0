package com.miratra.openapi.talvatra.file;

/**
 * A working-copy path together with whether it is a file or a directory.
 */
public interface TypedPath extends Path {
    boolean isDirectory();
}
