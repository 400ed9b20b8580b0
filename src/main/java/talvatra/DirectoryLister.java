/*
 * Runs an SvnList of depth IMMEDIATES on one URL at one revision and gathers every entry the
 * operation reports into a list, in the order received.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.ISvnObjectReceiver;
import org.tmatesoft.svn.core.wc2.SvnList;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Lists the immediate children of a repository directory.
 */
final class DirectoryLister {
    private DirectoryLister() {
    }

    /**
     * The directory's own entry comes first, with an empty relative path, then its children.
     */
    static List<SVNDirEntry> list(RepositoryUrl url, SVNRevision revision, SvnOperationFactory factory) throws SVNException {
        final List<SVNDirEntry> entries = new ArrayList<SVNDirEntry>();
        SvnList list = factory.createList();
        // The same revision serves as the target's peg and as the listed revision, so the
        // directory is found and listed at one revision.
        list.setSingleTarget(SvnTarget.fromURL(url.toSvnUrl(), revision));
        list.setRevision(revision);
        list.setDepth(SVNDepth.IMMEDIATES);
        // The receiver appends each reported entry to the list it captures, and that list is the
        // one returned after run.
        list.setReceiver(new ISvnObjectReceiver<SVNDirEntry>() {
            public void receive(SvnTarget target, SVNDirEntry entry) {
                entries.add(entry);
            }
        });
        list.run();
        return entries;
    }
}
