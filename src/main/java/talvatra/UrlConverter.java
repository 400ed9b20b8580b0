package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Finds the repository URL a working-copy path was checked out from.
 */
final class UrlConverter {
    private UrlConverter() {
    }

    static RepositoryUrl toUrl(File workingPath, IgnoreRules session) throws SVNException {
        SvnGetInfo getInfo = session.getOperationFactory().createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(workingPath));
        return RepositoryUrl.fromSvnUrl(getInfo.run().getUrl());
    }
}
