package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Finds the working-copy entry the conflict solver works on.
 */
final class NodeLookup {
    private NodeLookup() {
    }

    /**
     * The entry when it lies in a working copy, else null.
     */
    public static EntryPath lookup(EntryPath entry, Repository2 repositories) {
        File directory = entry.getFile().getParentFile();
        return directory != null && SVNWCUtil.isVersionedDirectory(directory) ? entry : null;
    }
}
