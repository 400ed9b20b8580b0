package talvatra;

import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Turns working-copy entry paths into the copy sources of an SvnCopy.
 */
final class CopySourceUtil {
    private CopySourceUtil() {
    }

    /**
     * One source per entry path, in the collection's order, each taken from the working copy as it
     * is now.
     */
    static SvnCopySource[] toArray(Collection entryPaths) {
        SvnCopySource[] result = new SvnCopySource[entryPaths.size()];
        int index = 0;
        for (Iterator it = entryPaths.iterator(); it.hasNext();) {
            EntryPath entryPath = (EntryPath) it.next();
            result[index++] = SvnCopySource.create(SvnTarget.fromFile(entryPath.getFile()), SVNRevision.WORKING);
        }
        return result;
    }
}
