package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

import com.miratra.svn.status.NodeStatus;
import com.miratra.svn.status.RepositoryInfo;
import com.miratra.svn.status.StatusType;

/**
 * Looks up working-copy facts of a local directory through Subversion.
 */
final class WorkingCopyUtil {
    private WorkingCopyUtil() {
    }

    /**
     * The top directory of the working copy that holds the location; with stopOnExternals an
     * external's own root is returned rather than the outer working copy's.
     */
    static File getWorkingCopyRoot(File location, boolean stopOnExternals, Repository repository) throws SVNException {
        return SVNWCUtil.getWorkingCopyRoot(location, stopOnExternals);
    }

    /**
     * The working-copy information of the location, as "svn info" gives it.
     */
    static SvnInfo getInfo(File location, Repository repository) throws SVNException {
        SvnGetInfo getInfo = repository.createOperationFactory(null).createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(location));
        return getInfo.run();
    }

    /**
     * What a status walk item is in its working copy: its path below the working-copy root, its
     * URL and its repository. An unversioned item gets none of these.
     */
    static NodeStatus statusOf(File file, StatusType state, Repository repository) throws SVNException {
        if (state == StatusType.UNVERSIONED || state == StatusType.IGNORED || state == StatusType.NONE) {
            return new NodeStatus(file, ModelPath.EMPTY, state, null, null);
        }
        SvnInfo info = getInfo(file, repository);
        File root = info.getWcInfo() != null ? info.getWcInfo().getWcRoot() : null;
        String relative = root != null
                ? root.getAbsoluteFile().toPath().relativize(file.getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/')
                : "";
        RepositoryInfo repositoryInfo = info.getRepositoryRootUrl() != null
                ? new RepositoryInfo(RepositoryUrl.fromSvnUrl(info.getRepositoryRootUrl()), info.getRepositoryUuid()) : null;
        return new NodeStatus(file, ModelPath.parse(relative), state, RepositoryUrl.fromSvnUrl(info.getUrl()), repositoryInfo);
    }
}
