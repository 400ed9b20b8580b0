/*
 * Wraps another merger so that each text or property merge it performs leaves a record in the
 * conflict log. Both wc2-style methods delegate to the merger passed in as their first argument
 * and return its result unchanged, and the recording happens around that call. Text merges keep
 * read-only temporary copies of the inputs and the result, while property merges record only a
 * status. The older SVNMergeFileSet and SVNAdminArea entry points throw ConsistencyException on
 * every call.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.internal.wc.SVNConflictVersion;
import org.tmatesoft.svn.core.internal.wc.SVNDiffConflictChoiceStyle;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNLog;
import org.tmatesoft.svn.core.wc.ISVNConflictHandler;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNMergeFileSet;
import org.tmatesoft.svn.core.wc.SVNMergeResult;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc2.ISvnMerger;
import org.tmatesoft.svn.core.wc2.SvnMergeResult;

final class ConflictRecordingMerger implements ISvnMerger {

    private final WorkingCopyLocator conflictStore;
    private final File tempDir;
    private final WorkingCopy workingCopy;

    public ConflictRecordingMerger(WorkingCopy workingCopy, WorkingCopyLocator conflictStore, File tempDir) {
        this.workingCopy = workingCopy;
        this.conflictStore = conflictStore;
        this.tempDir = tempDir;
    }

    public SvnMergeResult mergeText(ISvnMerger merger, File copyTarget, File target, File source1, File source2, File sourceLocal, String source1Label, String source2Label, String sourceLocalLabel, SVNDiffOptions options, SVNDiffConflictChoiceStyle style) throws SVNException {
        File tempFile1;
        try {
            // Three input snapshots are taken before delegating: source2 into the file tagged
            // base, source1 into local and sourceLocal into latest. Each is made read-only and
            // stays in tempDir, because nothing in this method deletes them.
            tempFile1 = File.createTempFile("merge", "base", tempDir);
            FileCopier.copy(source2, tempFile1);
            tempFile1.setReadOnly();

            File tempFile2 = File.createTempFile("merge", "local", tempDir);
            FileCopier.copy(source1, tempFile2);
            tempFile2.setReadOnly();

            File tempFile3 = File.createTempFile("merge", "latest", tempDir);
            FileCopier.copy(sourceLocal, tempFile3);
            tempFile3.setReadOnly();

            // The delegate receives the original files, not the snapshots, so the snapshots are
            // unaffected by anything the merge does.
            SvnMergeResult mergeResult = merger.mergeText(merger, copyTarget, target, source1, source2, sourceLocal, source1Label, source2Label, sourceLocalLabel, options, style);

            // copyTarget is copied only after the delegate returns, so this snapshot holds what
            // the merge wrote there.
            File tempFile4 = File.createTempFile("merge", "output", tempDir);
            FileCopier.copy(copyTarget, tempFile4);
            tempFile4.setReadOnly();

            // The target is always resolved as a file here, whatever its real kind.
            PathNode pathNode = conflictStore.resolve(target, SVNNodeKind.FILE);
            ConflictLog conflictLog = ConflictLog.forNode(workingCopy, pathNode.getInfo(), true);
            // Any outcome other than CONFLICTED, including UNCHANGED, is logged as MERGED.
            ConflictOutcome conflictOutcome = mergeResult.getMergeOutcome() == SVNStatusType.CONFLICTED ? ConflictOutcome.CONFLICTED : ConflictOutcome.MERGED;

            conflictLog.addRecord(new ConflictRecord(ConflictMergerFactory.defaultMergeType, new ConflictFiles(pathNode, tempFile1, tempFile2, tempFile3, tempFile4), conflictLog.getNode(), conflictOutcome, conflictLog.getDescription(), conflictLog.getRevision(), null, 0));

            return mergeResult;
        } catch (IOException e) {
            throw new MultiRepositoryException(e);
        }
    }

    public SvnMergeResult mergeProperties(ISvnMerger merger, File target, SVNNodeKind pathKind, SVNConflictVersion lowerConflictVersion, SVNConflictVersion higherConflictVersion, SVNProperties baseProperties, SVNProperties localProperties, SVNProperties latestProperties, SVNProperties mergedProperties, boolean obstructiveChange, boolean isPropertyAdd, ISVNConflictHandler conflictHandler) throws SVNException {
        SvnMergeResult mergeResult = merger.mergeProperties(merger, target, pathKind, lowerConflictVersion, higherConflictVersion, baseProperties, localProperties, latestProperties, mergedProperties, obstructiveChange, isPropertyAdd, conflictHandler);
        SVNStatusType statusType = mergeResult.getMergeOutcome();

        // UNCHANGED results leave no record; every other status is converted through
        // ConflictOutcome.fromStatus.
        if (statusType != SVNStatusType.UNCHANGED) {
            // Only DIR resolves as a directory; every other kind, for example NONE, is resolved as
            // FILE.
            PathNode pathNode = conflictStore.resolve(target, pathKind == SVNNodeKind.DIR ? SVNNodeKind.DIR : SVNNodeKind.FILE);
            if (pathNode.isDirectory()) {
                // This local workingCopy shadows the field. The field is passed in as the parent,
                // and the outcome is stored against the new copy's root.
                WorkingCopy workingCopy = WorkingCopy.forDirectory(this.workingCopy, pathNode.getInfo(), true);
                workingCopy.recordOutcome(workingCopy.getRoot(), ConflictOutcome.fromStatus(statusType));
            } else {
                ConflictLog conflictLog = ConflictLog.forNode(workingCopy, pathNode.getInfo(), true);
                // Unlike text merges, no new snapshots are made; the record reuses the base files
                // already held by the log.
                conflictLog.addRecord(new ConflictRecord(ConflictMergerFactory.defaultMergeType, conflictLog.getBaseFiles(), conflictLog.getNode(), conflictLog.getSourceNode(), ConflictOutcome.fromStatus(statusType), conflictLog.getRevision(), null, 0));
            }
        }

        return mergeResult;
    }

    /**
     * Legacy entry point with no delegate; any call throws, so only the wc2 methods above do real
     * work.
     */
    public SVNMergeResult mergeText(SVNMergeFileSet svnMergeFileSet, boolean shouldReturnNewContent, SVNDiffOptions svnDiffOptions) {
        throw new ConsistencyException();
    }

    public SVNMergeResult mergeProperties(String path, SVNProperties baseProperties, SVNProperties localProperties, SVNProperties latestProperties, SVNProperties mergedProperties, SVNAdminArea targetAdminArea, SVNLog logAccumulator, boolean isDir, boolean force) {
        throw new ConsistencyException();
    }
}
