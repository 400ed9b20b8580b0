package talvatra;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.wc2.SvnCommitItem;
import org.tmatesoft.svn.core.wc2.hooks.ISvnCommitHandler;

/**
 * Commit handler for plug-in commits: the message and the revision properties go to the
 * repository as the caller gave them.
 */
final class CommitHandlerImpl implements ISvnCommitHandler {

    @Override
    public String getCommitMessage(String message, SvnCommitItem[] commitables) {
        return message != null ? message : "";
    }

    @Override
    public SVNProperties getRevisionProperties(String message, SvnCommitItem[] commitables, SVNProperties revisionProperties) {
        return revisionProperties != null ? revisionProperties : new SVNProperties();
    }
}
