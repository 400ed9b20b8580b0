package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Finds the working copy an entry belongs to.
 */
final class WorkingCopyLookup {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.workingcopy");

    private WorkingCopyLookup() {
    }

    /**
     * The working copy of the entry, or null when it is in none.
     */
    public static WorkingCopy find(EntryPath entry, Repository2 repositories) {
        File file = entry.getFile();
        try {
            File root = SVNWCUtil.getWorkingCopyRoot(file.isDirectory() ? file : file.getParentFile(), true);
            return root != null ? new WorkingCopy(root) : null;
        } catch (SVNException e) {
            LOG.debug("No working copy for " + file + ": " + e.getMessage());
            return null;
        }
    }

    public static boolean isWorkingCopy(File directory, IgnoreRules rules) {
        return SVNWCUtil.isVersionedDirectory(directory);
    }
}
