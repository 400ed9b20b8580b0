package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnMerge;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Merges the difference between two repository locations (each at its revision, HEAD when none)
 * into a working copy.
 */
final class MergeCommand implements CompareSpec {
    private final WorkingCopyInfo workingCopy;
    private final PatchRequest request;
    private final boolean ignoreAncestry;
    private final boolean force;

    /**
     * The request's recursive flag is the dry run.
     */
    MergeCommand(WorkingCopyInfo workingCopy, PatchRequest request, boolean ignoreAncestry, boolean force) {
        this.workingCopy = workingCopy;
        this.request = request;
        this.ignoreAncestry = ignoreAncestry;
        this.force = force;
    }

    public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                        CancelMonitor cancelMonitor) throws SVNException {
        DiffDescriptor sources = request.getRequest();
        File root = workingCopy.getFile();
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancelMonitor));
        SvnMerge merge = factory.createMerge();
        merge.setSingleTarget(SvnTarget.fromFile(root));
        merge.setSources(SvnTarget.fromURL(sources.getFromRepository().toSvnUrl(), SvnOperation.toRevision(sources.getFromRevision())),
                SvnTarget.fromURL(sources.getToRepository().toSvnUrl(), SvnOperation.toRevision(sources.getToRevision())));
        merge.setDepth(DepthConverter.toSvnDepth(sources.getDepth()));
        merge.setIgnoreAncestry(ignoreAncestry);
        merge.setForce(force);
        merge.setDryRun(sources.isRecursive());
        merge.setMergeOptions(request.getOptions());
        merge.run();
        if (!sources.isRecursive()) {
            conflictListener.onEvent(EntryPath.local(root), DepthSetting.INFINITY);
        }
        target.showMessage((sources.isRecursive() ? "Dry run of merging " : "Merged ") + sources.getFromRepository()
                + " to " + sources.getToRepository());
    }
}
