package com.miratra.openapi.talvatra.file;

import java.io.File;

/**
 * A working-copy path that the program hands a plug-in; the same path always gives the same object.
 */
public interface Path {
    File getFile();
}
