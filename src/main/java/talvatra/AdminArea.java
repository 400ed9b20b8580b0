package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The Subversion admin area of a working copy: its directory name and what it records.
 */
final class AdminArea {
    /**
     * Name of the admin directory, ".svn" unless SVN_ASP_DOT_NET_HACK asks for "_svn".
     */
    static final String ADMIN_DIR = SVNFileUtil.getAdminDirectoryName();

    private AdminArea() {
    }

    /**
     * The repository URL that the working copy's admin area records for the path, or null when it
     * records none.
     */
    static RepositoryUrl findRepositoryUrl(EntryPath path, IgnoreRules rules) throws SVNException {
        SvnGetInfo getInfo = rules.getOperationFactory().createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(path.getFile()));
        SvnInfo info = getInfo.run();
        return info != null && info.getUrl() != null ? RepositoryUrl.of(info.getUrl()) : null;
    }
}
