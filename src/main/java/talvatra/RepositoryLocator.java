/*
 * Looks up a working-copy item's repository URL and revision with one SvnGetInfo run on the
 * operation factory that the IgnoreRules supply. Both lookups go through readInfo, so both fail
 * the same way: an SVNException with WC_NOT_WORKING_COPY when no info or no URL comes back.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Finds where a working-copy item lies in its repository.
 */
final class RepositoryLocator {
    private RepositoryLocator() {
    }

    /**
     * The item's URL at the revision of its working copy.
     */
    static PegLocation locate(File file, IgnoreRules rules) throws SVNException {
        SvnInfo info = readInfo(file, rules);
        return new PegLocation(RepositoryUrl.of(info.getUrl()), info.getRevision());
    }

    static RepositoryUrl resolveUrl(File file, IgnoreRules rules) throws SVNException {
        return RepositoryUrl.of(readInfo(file, rules).getUrl());
    }

    private static SvnInfo readInfo(File file, IgnoreRules rules) throws SVNException {
        SvnGetInfo getInfo = rules.getOperationFactory().createGetInfo();
        // Using the absolute file resolves a relative path against the process's working directory
        // before the operation sees it.
        getInfo.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
        // Depth EMPTY reads only the item itself, never its children, and the WORKING revision
        // reads its local state.
        getInfo.setDepth(SVNDepth.EMPTY);
        getInfo.setRevision(SVNRevision.WORKING);
        SvnInfo info = getInfo.run();
        if (info == null || info.getUrl() == null) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.WC_NOT_WORKING_COPY, "''{0}'' has no repository URL.", file));
        }
        return info;
    }
}
