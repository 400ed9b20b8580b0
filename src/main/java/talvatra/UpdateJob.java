package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * Reads the remote state (what changed in the repository) of working-copy directories of the
 * open project: each target is scanned against the repository below the working copy that
 * holds it, and the project's views are told afterwards.
 */
final class UpdateJob implements Committer {
    private final ChangeSetHolder holder;
    private final List targets;
    private final boolean recursive;
    private final StatusCacheSettings settings;
    private final Notifier notifier;

    /**
     * @param targets the directories (Files) or the working-copy models (their roots) to scan
     * @param edition the edition check the remote scan needs; the action is only offered while it
     *                passes
     * @param parent the window errors belong to; EventDispatch shows them
     */
    static UpdateJob create(ChangeSetHolder holder, List targets, boolean recursive, StatusCacheSettings settings,
                            EditionCheck edition, Notifier notifier, ParentWindow parent) {
        return new UpdateJob(holder, targets, recursive, settings, notifier);
    }

    private UpdateJob(ChangeSetHolder holder, List targets, boolean recursive, StatusCacheSettings settings,
                      Notifier notifier) {
        this.holder = holder;
        this.targets = targets;
        this.recursive = recursive;
        this.settings = settings;
        this.notifier = notifier;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException {
        ProgressReporter reporter = new MonitorReporter(progress);
        for (Iterator it = targets.iterator(); it.hasNext(); ) {
            Object target = it.next();
            File directory = target instanceof LocalTreeModel ? ((LocalTreeModel) target).getRootDirectory() : (File) target;
            LocalTreeModel model = holder.findTree(EntryPath.local(directory));
            if (model == null) {
                continue;
            }
            ModelPath path = FileNameFormatter.relativize(model.getRootDirectory(), directory);
            ModelPath partRoot = ModelPath.ROOT;
            for (Iterator roots = model.getRoots().iterator(); roots.hasNext(); ) {
                ModelPath rootPath = ((ModelPartFilter) roots.next()).getRootPath();
                if (rootPath.isAncestorOf(path) && rootPath.getRelativePath().length() > partRoot.getRelativePath().length()) {
                    partRoot = rootPath;
                }
            }
            progress.setStatus("Reading remote state of " + directory.getPath());
            ScanTarget scanTarget = new ScanTarget(path, recursive ? DepthSetting.INFINITY : DepthSetting.IMMEDIATES);
            model.refreshChildren(partRoot, Collections.singletonList(scanTarget), settings.isRemoteStateScanLocks(),
                    repository, reporter, cancel);
        }
        holder.notifyChanged();
        notifier.fireRefresh();
    }

    /**
     * Shows the scan's progress in the job's progress display.
     */
    private static final class MonitorReporter implements ProgressReporter {
        private final ProgressMonitor monitor;

        MonitorReporter(ProgressMonitor monitor) {
            this.monitor = monitor;
        }

        public void setMessage(String message) {
            monitor.setStatus(message);
        }

        public void setProgress(double progress) {
            monitor.setFraction(progress);
        }
    }
}
