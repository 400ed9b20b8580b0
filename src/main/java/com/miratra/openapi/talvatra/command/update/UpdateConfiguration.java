package com.miratra.openapi.talvatra.command.update;

import com.miratra.openapi.talvatra.command.SvnDepth;

/**
 * The options of an update as a plug-in sees and changes them: target revision (null for HEAD),
 * depth, force and externals.
 */
public interface UpdateConfiguration {
    Long getRevision();

    void setRevision(Long revision);

    SvnDepth getSuggestedDepth();

    void setSuggestedDepth(SvnDepth depth);

    /** True when the suggested depth is made the working copy's sticky depth. */
    boolean isSetDepth();

    void setSetDepth(boolean setDepth);

    boolean isForce();

    void setForce(boolean force);

    boolean isIncludeExternals();

    void setIgnoreExternals(boolean includeExternals);
}
