/*
 * Receiver for an SVN list run that fills a shared map from each listed child's file to its node
 * kind. The file is built by joining the child's relative path to the repository root path. The
 * listed target itself, which has an empty relative path, is skipped.
 */
package talvatra;

import java.util.Map;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class ListEntryReceiver implements ISvnObjectReceiver {
    final Map entries;
    final EntryPath repositoryRoot;

    ListEntryReceiver(Map entries, EntryPath repositoryRoot) {
        this.entries = entries;
        this.repositoryRoot = repositoryRoot;
    }
    public void addEntry(SvnTarget repoUrl, SVNDirEntry entry) {
        String path = entry.getRelativePath();
        if("".equals(path)) {
            return;
        }

        // A relative path "docs" maps the file of root/docs to its kind, and a repeated file
        // replaces the earlier entry.
        this.entries.put(EntryPath.child(this.repositoryRoot, path).getFile(), entry.getKind());
    }

    public void receive(SvnTarget svnTarget, Object o) {
        this.addEntry(svnTarget, (SVNDirEntry)o);
    }
}
