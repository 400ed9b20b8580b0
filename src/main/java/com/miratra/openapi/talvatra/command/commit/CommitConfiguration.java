package com.miratra.openapi.talvatra.command.commit;

import com.miratra.openapi.talvatra.command.SvnDepth;

/**
 * The options of a commit's configuration phase, as a plug-in reads them.
 */
public interface CommitConfiguration {
    SvnDepth getDepth();

    boolean isDescendIntoExternals();

    boolean isSkipChangeSetOrChangelistEntries();

    boolean isDetectMoves();

    boolean isAddUnversioned();

    boolean isRemoveMissing();

    boolean isIncludeRemovedParents();

    boolean isIncludeEmptyParents();
}
