/*
 * Answers whether a local file is under version control and what repository URL it has. Both
 * public methods run the same working-copy info query in getInfo and turn its failures into false
 * or null. Four error codes, which mean the path simply lies outside version control, are dropped
 * quietly. Any other error is first logged as a warning.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Looks up what the working copy knows about a local file.
 */
final class RepositoryLookup {
    private RepositoryLookup() {
    }

    /**
     * True when the file is under version control in a working copy.
     */
    public static boolean isVersioned(File file, Repository repository) {
        try {
            return getInfo(file, repository) != null;
        } catch (SVNException e) {
            SVNErrorCode code = e.getErrorMessage().getErrorCode();
            // These codes mean the file is unversioned or outside a working copy, not a real
            // fault, so only other codes are logged.
            if (code != SVNErrorCode.WC_NOT_WORKING_COPY && code != SVNErrorCode.WC_PATH_NOT_FOUND
                    && code != SVNErrorCode.UNVERSIONED_RESOURCE && code != SVNErrorCode.ENTRY_NOT_FOUND) {
                SvnOperation.log.warn(e.getMessage());
            }
            return false;
        }
    }

    /**
     * The repository URL of a versioned file, or null for an unversioned one.
     */
    public static RepositoryUrl findUrl(File file, Repository repository) {
        try {
            SvnInfo info = getInfo(file, repository);
            // A null info yields a null URL rather than passing null into the conversion.
            return info != null ? RepositoryUrl.of(info.getUrl()) : null;
        } catch (SVNException e) {
            SVNErrorCode code = e.getErrorMessage().getErrorCode();
            if (code != SVNErrorCode.WC_NOT_WORKING_COPY && code != SVNErrorCode.WC_PATH_NOT_FOUND
                    && code != SVNErrorCode.UNVERSIONED_RESOURCE && code != SVNErrorCode.ENTRY_NOT_FOUND) {
                SvnOperation.log.warn(e.getMessage());
            }
            return null;
        }
    }

    static SvnInfo getInfo(File file, Repository repository) throws SVNException {
        SvnGetInfo getInfo = repository.createOperationFactory(null).createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(file.getAbsoluteFile()));
        // Depth EMPTY restricts the query to the file itself, leaving its children out.
        getInfo.setDepth(SVNDepth.EMPTY);
        getInfo.setRevision(SVNRevision.WORKING);
        return getInfo.run();
    }
}
