/*
 * Creates a tag or branch by copying the working copy at the item's path to the target URL in one
 * commit, so local state can go into the copy. On top of the shared TagOperation settings it
 * carries the skip-local-changes flag and the externals options. It records both in its settings
 * suffix and names the source by its local path.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class WorkingCopyTagOperation extends TagOperation {
    private final RepositoryUrl targetUrl;
    private final boolean skipLocalChanges;
    private final boolean fixExternalsRevisions;
    private final RepositoryUrl externalsSource;

    public WorkingCopyTagOperation(RepositoryUrl url, EntryPath path, String message, boolean skipLocalChanges, boolean abortIfExists, boolean switchToBranch, boolean branch, boolean fixExternalsRevisions, RepositoryUrl externalsSource) {
        super(url, path, message, abortIfExists, switchToBranch, branch);
        this.targetUrl = url;
        this.skipLocalChanges = skipLocalChanges;
        this.fixExternalsRevisions = fixExternalsRevisions;
        this.externalsSource = externalsSource;
    }

    @Override
    protected String settingsSuffix() {
        // With both flags false the suffix is
        // ";skipLocalChanges=false;fixExternalsRevisions=false".
        return ";skipLocalChanges=" + this.skipLocalChanges + ";fixExternalsRevisions=" + this.fixExternalsRevisions;
    }

    @Override
    protected String sourceName(EntryPath path, Repository local) {
        return path.getPathString();
    }

    @Override
    protected SVNCommitInfo execute(EntryPath path, Repository local, String message, Target target, ProgressMonitor progress, CancelMonitor monitor) throws SVNException {
        SvnRemoteCopy copy = local.createOperationFactory(target.createContext(progress, monitor)).createRemoteCopy();
        // When skipLocalChanges is set, local modifications are left out of the copy.
        copy.setDisableLocalModifications(this.skipLocalChanges);
        // Externals pass through ExternalsRevisionHandler with the fix flag and the externals URL
        // picked in the dialog.
        copy.setExternalsHandler(new ExternalsRevisionHandler(this.fixExternalsRevisions, this.externalsSource));
        copy.setSingleTarget(SvnTarget.fromURL(this.targetUrl.toSvnUrl()));
        copy.setMove(false);
        // As with the revision copy, an existing target fails the copy, missing parents are
        // created and nothing is moved.
        copy.setFailWhenDstExists(true);
        copy.setMakeParents(true);
        copy.setCommitMessage(message);
        copy.setCommitHandler(new CommitHandlerImpl());
        // The only copy source is the working-copy path itself.
        SvnCopySource[] sources = CopySources.of(Collections.singleton(path));
        for (SvnCopySource source : sources) {
            copy.addCopySource(source);
        }
        return copy.run();
    }
}
