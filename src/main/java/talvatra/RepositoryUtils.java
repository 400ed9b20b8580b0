package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Repository facts about working copy items.
 */
final class RepositoryUtils {
    private RepositoryUtils() {
    }

    /**
     * The repository URL of the working copy item, as its admin area records it; null when it
     * records none.
     */
    static RepositoryUrl resolveUrl(EntryPath path, IgnoreRules rules) throws SVNException {
        return AdminArea.findRepositoryUrl(path, rules);
    }

    /**
     * The repository URL of the working copy item, read through the repository's client.
     */
    static RepositoryUrl urlOf(EntryPath path, Repository repository) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(null);
        SvnGetInfo getInfo = factory.createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(path.getFile()));
        SvnInfo info = getInfo.run();
        return info != null && info.getUrl() != null ? RepositoryUrl.of(info.getUrl()) : null;
    }
}
