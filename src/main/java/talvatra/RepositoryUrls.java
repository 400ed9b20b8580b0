package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * Finds the repository locations of working-copy paths and turns URLs into locations.
 */
final class RepositoryUrls {
    private RepositoryUrls() {
    }

    /**
     * The URL the working copy records for the file; null when it records none, unless required,
     * in which case that fails.
     */
    static RepositoryUrl resolve(File file, boolean required, AdminContext adminContext) throws SVNException {
        SVNURL url = adminContext.getWcContext().getNodeUrl(file.getAbsoluteFile());
        if (url == null && required) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.ENTRY_MISSING_URL,
                    "''{0}'' has no URL", file));
        }
        return url != null ? RepositoryUrl.of(url) : null;
    }

    /**
     * The location of the URL at the revision; null for HEAD.
     */
    static RevisionLocation toLocation(RepositoryUrl url, Long revision) {
        return RevisionLocation.create(url, revision);
    }
}
