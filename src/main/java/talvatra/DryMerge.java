package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;

/**
 * The preview of a merge: runs the merge as a dry run, records what it would change on a model of
 * the working copy, and opens the dry-merge window (MergeDialog) over that model, from which the
 * merge can be run for real. It is the window's merge spec: a merge of Subversion brings no
 * extended-merge (xMerge) entries, so the window shows no resolutions.
 */
final class DryMerge implements Job, MergeSpec {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.merge");

    private final MergeRequest request;
    private final WorkingCopy workingCopy;
    private final MergeExecutor executor;
    private final MergeOptions options;
    private SVNException failure;
    private boolean cancelled;

    private DryMerge(@NotNull MergeRequest request) {
        this.request = request;
        this.workingCopy = new WorkingCopy(request.getWorkingCopyRoot().getFile());
        this.executor = new MergeExecutor(request.getSource());
        // A merge of Subversion compares whole texts three-way and writes no result file of its
        // own; its paths lie below the merge source and the target's URL.
        this.options = new MergeOptions(false, false, true, false, request.getSession().getSources().getToRepository(),
                request.getTarget().getUrl());
    }

    /**
     * Runs the dry run with a progress dialog, then opens the dry-merge window; must be called on
     * the event thread.
     */
    static void open(@NotNull MergeRequest request, ParentWindow parent) {
        DryMerge merge = new DryMerge(request);
        String target = request.getTarget().getFile().getPath();
        ProgressDialogs.run(merge, request.getSource().getAppContext(), MergeTexts.mergePreviewTitle(target), true, parent);
        if (merge.failure != null) {
            SvnOperation.handleError(merge.failure, parent);
            return;
        }
        if (!merge.cancelled) {
            MergeDialog.showMergeDialog(merge.workingCopy, merge, target, request, false);
        }
    }

    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        MergeCommand command = request.getSession();
        // The merge goes into the root of the working copy, so paths below the target are paths
        // below the root; an added entry comes from the same path below the merge source.
        MergeEventHandler handler = new MergeEventHandler(workingCopy, command.getSources().getToRepository(), ModelPath.ROOT,
                workingCopy);
        Repository repository = request.getSource().getRepository().acquire();
        try {
            monitor.setStatus("Merging " + command.getSources().getFromRepository().displayName() + " (dry run)");
            command.preview(repository, handler.createHandler(monitor, cancelMonitor));
        } catch (SVNCancelException e) {
            cancelled = true;
        } catch (SVNException e) {
            LOG.warn("Merge preview failed: " + e.getMessage());
            failure = e;
        } catch (ProgressHelper e) {
            cancelled = true;
        } finally {
            repository.release();
        }
    }

    public List getEntries() {
        return Collections.EMPTY_LIST;
    }

    public MergeOptions getOptions() {
        return options;
    }

    public MergeExecutor getExecutor() {
        return executor;
    }

    /**
     * The merge relations serve the extended merge's resolutions only; there are none here.
     */
    public MergeRelations getRelations() {
        return null;
    }
}
