package com.miratra.openapi.talvatra.file.gui;

import com.miratra.openapi.talvatra.file.TypedPath;

/**
 * A filter a plug-in adds to the file table of the project window: files it rejects are not
 * shown.
 */
public interface ISvnFileFilter {
    boolean accept(TypedPath path);
}
