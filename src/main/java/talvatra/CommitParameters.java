package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc2.ISvnCommitParameters;

/**
 * Answers the commit's questions about missing items: they are committed as deletions, and
 * deleted items are left deleted on disk.
 */
final class CommitParameters implements ISvnCommitParameters {
    public Action onMissingFile(File file) {
        return Action.DELETE;
    }

    public Action onMissingDirectory(File file) {
        return Action.DELETE;
    }

    public boolean onDirectoryDeletion(File directory) {
        return true;
    }

    public boolean onFileDeletion(File file) {
        return true;
    }
}
