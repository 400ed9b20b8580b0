/*
 * Creates a tag or branch through a repository-side copy of a chosen revision of the item's URL to
 * the target URL, committed with the given message. The base TagOperation holds the shared
 * settings. This class fills in an empty settings suffix, a source name built from the item's
 * repository URL, and the SVNKit remote copy itself.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RevisionTagOperation extends TagOperation {
    private final RepositoryUrl targetUrl;
    private final Long revision;

    public RevisionTagOperation(RepositoryUrl url, EntryPath path, Long revision, String message, boolean abortIfExists, boolean switchToBranch, boolean branch) {
        super(url, path, message, abortIfExists, switchToBranch, branch);
        this.targetUrl = url;
        this.revision = revision;
    }

    @Override
    protected String settingsSuffix() {
        // No options beyond the base ones are recorded for a revision copy.
        return "";
    }

    @Override
    protected String sourceName(EntryPath path, Repository local) throws SVNException {
        return Formatter.DEFAULT.format(RepositoryUtils.urlOf(path, local));
    }

    @Override
    protected SVNCommitInfo execute(EntryPath path, Repository local, String message, Target target, ProgressMonitor progress, CancelMonitor monitor) throws SVNException {
        SvnOperationFactory factory = local.createOperationFactory(target.createContext(progress, monitor));
        // The copy source is the item's repository URL, not its local path, so local changes play
        // no part.
        RepositoryUrl sourceUrl = RepositoryUtils.urlOf(path, local);
        SvnRemoteCopy copy = factory.createRemoteCopy();
        copy.setSingleTarget(SvnTarget.fromURL(this.targetUrl.toSvnUrl()));
        copy.setMove(false);
        // The copy fails if the target already exists and creates any missing parent directories;
        // it copies rather than moves.
        copy.setFailWhenDstExists(true);
        copy.setMakeParents(true);
        copy.setCommitMessage(message);
        copy.setCommitHandler(new CommitHandlerImpl());
        // The source array holds the item URL pinned to the revision chosen in the dialog.
        SvnCopySource[] sources = CopySources.of(sourceUrl, SvnOperation.toRevision(this.revision));
        for (SvnCopySource source : sources) {
            copy.addCopySource(source);
        }
        return copy.run();
    }
}
