package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnMerge;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Merges the difference between two repository locations (each at its revision, HEAD when none)
 * into a working copy. A dry run only reports what would change; its preview (the dry-merge
 * window) hands the events to a merge event handler, and merging from there runs the command
 * for real.
 */
final class MergeCommand implements MergeSession {
    private final WorkingCopyInfo workingCopy;
    private final PatchRequest request;
    private final boolean ignoreAncestry;
    private final boolean force;
    private final boolean dryRun;

    /**
     * The request's recursive flag is the dry run.
     */
    MergeCommand(WorkingCopyInfo workingCopy, PatchRequest request, boolean ignoreAncestry, boolean force) {
        this(workingCopy, request, ignoreAncestry, force, request.getRequest().isRecursive());
    }

    private MergeCommand(WorkingCopyInfo workingCopy, PatchRequest request, boolean ignoreAncestry, boolean force, boolean dryRun) {
        this.workingCopy = workingCopy;
        this.request = request;
        this.ignoreAncestry = ignoreAncestry;
        this.force = force;
        this.dryRun = dryRun;
    }

    public boolean isDryRun() {
        return dryRun;
    }

    /**
     * The same merge, run for real.
     */
    public MergeCommand forMerge() {
        return new MergeCommand(workingCopy, request, ignoreAncestry, force, false);
    }

    /**
     * The two locations whose difference is merged.
     */
    public DiffDescriptor getSources() {
        return request.getRequest();
    }

    public WorkingCopyInfo getWorkingCopy() {
        return workingCopy;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        DiffDescriptor sources = request.getRequest();
        File root = workingCopy.getFile();
        run(repository, target.createContext(monitor, cancelMonitor), dryRun);
        if (!dryRun) {
            conflictListener.onEvent(EntryPath.local(root), DepthSetting.INFINITY);
        }
        target.showMessage((dryRun ? "Dry run of merging " : "Merged ") + sources.getFromRepository()
                + " to " + sources.getToRepository());
    }

    /**
     * Runs the merge as a dry run whose events go to the handler: nothing in the working copy
     * changes.
     */
    public void preview(Repository repository, ISVNEventHandler handler) throws SVNException {
        run(repository, handler, true);
    }

    private void run(Repository repository, ISVNEventHandler handler, boolean dryRun) throws SVNException {
        DiffDescriptor sources = request.getRequest();
        if (!sources.getFromRepository().equals(sources.getToRepository())) {
            // SVNKit 1.10.11 cannot pick a way to run a merge of two sources (it asks for the
            // revision ranges of a single source, which such a merge has not, and fails).
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNSUPPORTED_FEATURE,
                    "Merging the difference between two different locations is not available; merge a revision range of one location."));
        }
        SvnOperationFactory factory = repository.createOperationFactory(handler);
        SvnMerge merge = factory.createMerge();
        merge.setSingleTarget(SvnTarget.fromFile(workingCopy.getFile()));
        SVNRevision from = SvnOperation.toRevision(sources.getFromRevision());
        SVNRevision to = SvnOperation.toRevision(sources.getToRevision());
        // The difference of one location between two revisions is the change of that revision
        // range, merged from the location as it is at the later revision.
        merge.setSource(SvnTarget.fromURL(sources.getToRepository().toSvnUrl(), to), false);
        merge.addRevisionRange(SvnRevisionRange.create(from, to));
        merge.setDepth(DepthConverter.toSvnDepth(sources.getDepth()));
        merge.setIgnoreAncestry(ignoreAncestry);
        merge.setForce(force);
        merge.setDryRun(dryRun);
        merge.setMergeOptions(request.getOptions());
        merge.run();
    }
}
