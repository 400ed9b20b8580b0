package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.tmatesoft.svn.core.internal.wc.FSMergerBySequence;
import org.tmatesoft.svn.core.internal.wc.SVNDiffConflictChoiceStyle;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNStatusType;

import de.regnis.q.sequence.line.QSequenceLineRAFileData;

/**
 * The four files of a patched file's preview: the base revision, the local file, the patched
 * base (latest) and the result of merging the patch into the local file.
 */
final class MergeFileSet {
    private final File baseFile;
    private final File localFile;
    private final File latestFile;
    private final File resultFile;

    MergeFileSet(File baseFile, File localFile, File latestFile, File resultFile) {
        this.baseFile = baseFile;
        this.localFile = localFile;
        this.latestFile = latestFile;
        this.resultFile = resultFile;
    }

    File getBaseFile() {
        return baseFile;
    }

    File getLocalFile() {
        return localFile;
    }

    File getLatestFile() {
        return latestFile;
    }

    File getResultFile() {
        return resultFile;
    }

    /**
     * Keeps copies of base and latest in the set and merges the changes from base to latest into
     * local, writing the result file; conflicts are marked as Subversion marks them.
     *
     * @return CONFLICTED, MERGED or UNCHANGED
     */
    SVNStatusType merge(File base, File latest, File local, SVNDiffOptions options) throws IOException {
        FileOps.copy(base, baseFile);
        FileOps.copy(latest, latestFile);
        FSMergerBySequence merger = new FSMergerBySequence("<<<<<<< .local".getBytes("UTF-8"), "=======".getBytes("UTF-8"),
                ">>>>>>> .latest".getBytes("UTF-8"));
        RandomAccessFile baseData = null;
        RandomAccessFile localData = null;
        RandomAccessFile latestData = null;
        OutputStream result = null;
        try {
            baseData = new RandomAccessFile(base, "r");
            localData = new RandomAccessFile(local, "r");
            latestData = new RandomAccessFile(latest, "r");
            result = new FileOutputStream(resultFile);
            int outcome = merger.merge(new QSequenceLineRAFileData(baseData), new QSequenceLineRAFileData(localData),
                    new QSequenceLineRAFileData(latestData), options, result, SVNDiffConflictChoiceStyle.CHOOSE_MODIFIED_LATEST);
            return outcome == FSMergerBySequence.CONFLICTED ? SVNStatusType.CONFLICTED
                    : outcome == FSMergerBySequence.MERGED ? SVNStatusType.MERGED : SVNStatusType.UNCHANGED;
        } finally {
            if (result != null) {
                result.close();
            }
            if (baseData != null) {
                baseData.close();
            }
            if (localData != null) {
                localData.close();
            }
            if (latestData != null) {
                latestData.close();
            }
        }
    }
}
