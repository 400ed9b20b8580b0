package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnInfo;

/**
 * Peg locations of working-copy items.
 */
final class PegLocations {
    private PegLocations() {
    }

    /**
     * The item's repository URL pegged at the item's base revision.
     */
    static PegLocation of(EntryPath path, Repository repository) throws SVNException {
        SvnInfo info = InfoReader.getInfo(path, repository);
        return new PegLocation(RepositoryUrl.of(info.getUrl()), info.getRevision());
    }
}
