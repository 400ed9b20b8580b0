/*
 * Feeds the merge graph from a log run. For each changed path that has a copy source, it adds a
 * copy from the source path at its copy revision to the new path at the entry's revision. Added,
 * modified or deleted paths without a copy source add nothing.
 */
package talvatra;

import java.util.Iterator;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * Puts the copies of each received log entry into the merge graph.
 */
final class MergeLogReceiver implements ISVNLogEntryHandler {
    private final MergeGraph graph;
    private final RepositoryUrl root;
    private final Object commitOption;
    private final Logger log;

    MergeLogReceiver(MergeGraph graph, RepositoryUrl root, Object commitOption, Logger log) {
        this.graph = graph;
        this.root = root;
        this.commitOption = commitOption;
        this.log = log;
    }

    public void handleLogEntry(SVNLogEntry entry) throws SVNException {
        for (Iterator it = entry.getChangedPaths().values().iterator(); it.hasNext();) {
            SVNLogEntryPath path = (SVNLogEntryPath) it.next();
            if (path.getCopyPath() == null) {
                continue;
            }
            // Log paths are relative to the repository, so both ends are resolved against the
            // root.
            RepositoryUrl from = root.resolve(ModelPath.parse(path.getCopyPath()));
            RepositoryUrl to = root.resolve(ModelPath.parse(path.getPath()));
            // For example, /branches/b copied from /trunk at revision 100 in revision 105 adds
            // trunk@100 to branches/b@105.
            graph.addCopy(new PegLocation(from, path.getCopyRevision()), new PegLocation(to, entry.getRevision()));
        }
    }
}
