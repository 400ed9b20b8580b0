package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Work that runs against a repository in the background, reporting progress and stopping when
 * cancelled.
 */
public interface Committer {
    void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException;
}
