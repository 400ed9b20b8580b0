package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The repository URLs of a working copy: the URL of its root directory and the root of its
 * repository.
 */
final class WorkingCopyRoots {
    private WorkingCopyRoots() {
    }

    /**
     * The URL of the working copy's root directory; with upToRoot the outermost root of the
     * working copy the file is in.
     */
    public static RepositoryUrl getLocalRoot(File file, boolean upToRoot, Repository repository) throws SVNException {
        SvnInfo info = info(file, repository);
        if (upToRoot && info.getWcInfo() != null && info.getWcInfo().getWcRoot() != null) {
            info = info(info.getWcInfo().getWcRoot(), repository);
        }
        return RepositoryUrl.of(info.getUrl());
    }

    public static RepositoryUrl getRemoteRoot(File file, Repository repository) throws SVNException {
        return RepositoryUrl.of(info(file, repository).getRepositoryRootUrl());
    }

    private static SvnInfo info(File file, Repository repository) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(null);
        SvnGetInfo getInfo = factory.createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(file));
        return getInfo.run();
    }
}
