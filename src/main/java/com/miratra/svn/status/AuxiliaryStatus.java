package com.miratra.svn.status;

import talvatra.ModelPath;

/**
 * An entry the working copy records below a directory although it is not on disk and not
 * reported as a file or directory of its own, such as the victim of a tree conflict.
 */
public final class AuxiliaryStatus {
    private final ModelPath targetPath;
    private final StatusType state;
    private final ConflictInfo conflicts;

    public AuxiliaryStatus(ModelPath targetPath, StatusType state, ConflictInfo conflicts) {
        this.targetPath = targetPath;
        this.state = state;
        this.conflicts = conflicts;
    }

    /**
     * The path of the entry below the scanned root.
     */
    public ModelPath getTargetPath() {
        return targetPath;
    }

    public StatusType getState() {
        return state;
    }

    public ConflictInfo getConflicts() {
        return conflicts;
    }

    /**
     * An auxiliary entry always lies in a directory, so the scanned root itself can't be one.
     */
    public void validate() {
        if (targetPath == null || targetPath.isRoot()) {
            throw new IllegalStateException("Auxiliary status without a parent directory: " + targetPath);
        }
    }

    public String toString() {
        return state + " " + targetPath;
    }
}
