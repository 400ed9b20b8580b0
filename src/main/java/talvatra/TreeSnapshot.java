package talvatra;

import org.tmatesoft.svn.core.SVNDirEntry;

/**
 * The view options of the repository browser tree at the time a load starts: which entries of a
 * directory it shows.
 */
final class TreeSnapshot {
    private final boolean showHidden;

    TreeSnapshot(boolean showHidden) {
        this.showHidden = showHidden;
    }

    /**
     * Hidden entries (the administrative ".svn" ones) are shown only when asked for.
     */
    boolean isShown(SVNDirEntry entry) {
        return showHidden || !entry.getName().startsWith(".svn");
    }
}
