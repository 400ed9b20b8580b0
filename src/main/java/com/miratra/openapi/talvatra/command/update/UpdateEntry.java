package com.miratra.openapi.talvatra.command.update;

import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.file.Path;

/**
 * One path an update runs on, with the depth it is updated to.
 */
public interface UpdateEntry {
    Path getPath();

    SvnDepth getDepth();
}
