/*
 * Supplies mergers that record their outcomes. Every createMerger call returns a new
 * ConflictRecordingMerger bound to the same working copy, conflict locator and temp directory. The
 * three byte-array arguments are ignored. defaultMergeType is the label that each recorded
 * conflict carries.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNMerger;
import org.tmatesoft.svn.core.wc.ISVNMergerFactory;

final class ConflictMergerFactory implements ISVNMergerFactory {
    public static final Displayable defaultMergeType = new TreeFilterImpl("Default Merge");

    private final WorkingCopy workingCopy;
    private final WorkingCopyLocator conflictStore;
    private final File tempDir;

    public ConflictMergerFactory(WorkingCopy workingCopy, WorkingCopyLocator conflictStore, File tempDir) {
        this.workingCopy = workingCopy;
        this.conflictStore = conflictStore;
        this.tempDir = tempDir;
    }

    public ISVNMerger createMerger(byte[] leftStyle, byte[] rightStyle, byte[] endOfLine) {
        return new ConflictRecordingMerger(workingCopy, conflictStore, tempDir);
    }

}
