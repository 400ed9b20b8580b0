package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Finds the root URL of the repository a working-copy path was checked out from: the tag/branch
 * layout code keeps layouts within it and defaults a new layout to it.
 */
final class UrlConverter {
    private UrlConverter() {
    }

    static RepositoryUrl toUrl(File workingPath, IgnoreRules session) throws SVNException {
        SvnGetInfo getInfo = session.getOperationFactory().createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(workingPath));
        return RepositoryUrl.fromSvnUrl(getInfo.run().getRepositoryRootUrl());
    }
}
