package talvatra;

import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The sources of a copy: a repository URL at a revision, or working copy items as they are.
 */
final class CopySources {
    private CopySources() {
    }

    static SvnCopySource[] of(RepositoryUrl url, SVNRevision revision) throws SVNException {
        return new SvnCopySource[] {SvnCopySource.create(SvnTarget.fromURL(url.toSvnUrl(), revision), revision)};
    }

    /**
     * The working copy items with their local changes.
     */
    static SvnCopySource[] of(Collection paths) {
        SvnCopySource[] sources = new SvnCopySource[paths.size()];
        int i = 0;
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            EntryPath path = (EntryPath) it.next();
            sources[i++] = SvnCopySource.create(SvnTarget.fromFile(path.getFile(), SVNRevision.WORKING), SVNRevision.WORKING);
        }
        return sources;
    }
}
