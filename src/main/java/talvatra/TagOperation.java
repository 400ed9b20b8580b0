/*
 * Creates a tag or branch in a fixed order. It logs the request, checks whether the target URL
 * exists, and either fails or deletes the target remotely. The subclass then makes the copy, and
 * the commit's error text and a created message are reported. For a branch with switching
 * requested, the working copy at path is switched to the new URL. Subclasses supply only the copy,
 * the source name and extra log options; the target, message and flags are fixed at construction.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteDelete;
import org.tmatesoft.svn.core.wc2.SvnSwitch;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Creates a tag or branch at the target URL by a server-side copy that the subclass makes. An
 * existing target is either an error or replaced; a new branch can become the working copy's
 * location at once.
 */
abstract class TagOperation implements Applier {
    private final RepositoryUrl targetUrl;
    private final EntryPath path;
    private final String message;
    private final boolean abortIfExists;
    private final boolean switchToBranch;
    private final boolean branch;

    protected TagOperation(RepositoryUrl targetUrl, EntryPath path, String message, boolean abortIfExists, boolean switchToBranch, boolean branch) {
        this.targetUrl = targetUrl;
        this.path = path;
        this.message = message;
        this.abortIfExists = abortIfExists;
        this.switchToBranch = switchToBranch;
        this.branch = branch;
    }

    /**
     * The subclass's own options for the log line, each as ";name=value".
     */
    protected abstract String settingsSuffix();

    /**
     * How the log line names the copied item.
     */
    protected abstract String sourceName(EntryPath path, Repository repository) throws SVNException;

    /**
     * Makes the copy to the target URL and returns its commit.
     */
    protected abstract SVNCommitInfo execute(EntryPath path, Repository repository, String message, Target target,
                                             ProgressMonitor progress, CancelMonitor cancel) throws SVNException;

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        // The log line carries both flags, e.g. "Tag x to
        // url;abortIfExists=true;switchToBranch=false" followed by the subclass suffix.
        messageLogger.info((branch ? "Branch " : "Tag ") + sourceName(path, repository) + " to " + targetUrl
                + ";abortIfExists=" + abortIfExists + ";switchToBranch=" + switchToBranch + settingsSuffix());
        if (exists(repository)) {
            if (abortIfExists) {
                // The FS_ALREADY_EXISTS error stops the operation before anything in the
                // repository is changed.
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.FS_ALREADY_EXISTS,
                        "Path ''{0}'' already exists", targetUrl.getUrlString()));
            }
            // Replacing deletes the existing target in its own commit, with the same message,
            // before the copy, so the delete and the copy are two separate commits.
            deleteTarget(repository, target, monitor, cancelMonitor);
        }

        SVNCommitInfo info = execute(path, repository, message, target, monitor, cancelMonitor);
        // A null commit info is accepted. An error message carried by the commit is written to the
        // output rather than thrown.
        if (info != null && info.getErrorMessage() != null) {
            target.log(info.getErrorMessage().getFullMessage());
        }
        target.showMessage(TagStrings.createdMessage(targetUrl.getName(), branch));

        // switchToBranch has no effect for tags, since only a new branch is switched to.
        if (branch && switchToBranch) {
            SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancelMonitor));
            SvnSwitch svnSwitch = factory.createSwitch();
            svnSwitch.setSingleTarget(SvnTarget.fromFile(path.getFile()));
            svnSwitch.setSwitchTarget(SvnTarget.fromURL(targetUrl.toSvnUrl()));
            // The switch covers the whole working copy below path, and the conflict listener is
            // told the same infinite depth afterwards.
            svnSwitch.setDepth(SVNDepth.INFINITY);
            svnSwitch.run();
            conflictListener.onEvent(path, DepthSetting.INFINITY);
        }
    }

    private boolean exists(Repository repository) throws SVNException {
        // The session is opened on the target URL itself, so checkPath with the empty relative
        // path and revision -1 (HEAD) asks about the target; NONE means it does not exist.
        SVNRepository session = repository.openRepository(targetUrl, false);
        try {
            return session.checkPath("", -1) != SVNNodeKind.NONE;
        } finally {
            // Closing in finally releases the session even when checkPath throws.
            session.closeSession();
        }
    }

    private void deleteTarget(Repository repository, Target target, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancel));
        SvnRemoteDelete delete = factory.createRemoteDelete();
        delete.setSingleTarget(SvnTarget.fromURL(targetUrl.toSvnUrl()));
        delete.setCommitMessage(message);
        delete.setCommitHandler(new CommitHandlerImpl());
        delete.run();
    }
}
