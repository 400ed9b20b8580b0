package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.hooks.ISvnExternalsHandler;

/**
 * Decides the revisions of the externals in a tag or branch: unchanged, or, when fixing them,
 * pinned to the revision the working copy has of each external (of those below the source URL
 * when one is given).
 */
final class ExternalsRevisionHandler implements ISvnExternalsHandler {
    private final boolean fixRevisions;
    private final RepositoryUrl source;

    ExternalsRevisionHandler(boolean fixRevisions, RepositoryUrl source) {
        this.fixRevisions = fixRevisions;
        this.source = source;
    }

    public SVNRevision[] handleExternal(File externalPath, SVNURL externalURL, SVNRevision externalRevision,
                                        SVNRevision externalPegRevision, String externalsDefinition,
                                        SVNRevision externalsWorkingRevision) {
        boolean covered = source == null || (externalURL != null && source.isAncestorOf(RepositoryUrl.of(externalURL)));
        if (fixRevisions && covered && externalsWorkingRevision != null && externalsWorkingRevision.isValid()) {
            return new SVNRevision[] {externalsWorkingRevision, externalsWorkingRevision};
        }
        return new SVNRevision[] {externalRevision, externalPegRevision};
    }
}
