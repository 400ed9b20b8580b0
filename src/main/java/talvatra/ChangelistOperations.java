package talvatra;

import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNChangelistClient;

/**
 * Keeps a project's change sets in step with the Subversion changelists of a working copy after a
 * local scan.
 */
interface ChangelistOperations {
    /**
     * Takes over into the change sets the changelists Subversion records below the root (a path
     * of the model the store belongs to) for files no change set holds yet.
     */
    void reconcileChangelists(ModelPath root, ModelStore store, ChangeSetManager changeSets, Set clearedPaths,
                              Set reportedPaths, SVNChangelistClient client, ChangelistContext context,
                              ExternalsIndex externals, IgnoreRules rules) throws SVNException;
}
