package com.miratra.openapi.talvatra.command.commit;

import com.miratra.openapi.talvatra.file.TypedPath;

/**
 * One item of a commit, as a plug-in sees it.
 */
public interface CommitItem {
    TypedPath getPath();

    CommitItemType getType();
}
