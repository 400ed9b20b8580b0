/*
 * Opens a revision graph for a log target. It builds the tag/branch layout and shows the options
 * dialog. Once the dialog is confirmed, the chosen options go into a `RevisionGraphTask2`, which
 * is handed to the viewer.
 */
package talvatra;

/**
 * Open a new revision graph.
 */
public class RevisionGraphOpener {

    private final LogSession context;
    private final ResultHandler2 viewer;

    public RevisionGraphOpener(final LogSession context, final ResultHandler2 viewer) {
        this.context = context;
        this.viewer = viewer;
    }

    public void open(final LogTarget target, final boolean singleFile, TaskContext progressListener, ParentWindow parent) {
        final PegLocation location = target.getLocation();
        final RepositoryUrl localFile = location.getUrl();

        final RepositoryUrl lowerBound = target.getStartRevision();
        // The start revision is kept as the parent directory only when it lies under the
        // location's URL; otherwise null is passed on.
        final RepositoryUrl parentDirectory = lowerBound.isUnder(localFile) ? lowerBound : null;

        final TagBranchLayout info;
        try {
            info = LayoutResolver.createLayout(context.getRepository(), localFile, target.getEndRevision(), false, parent);
        } catch (ConnectionException e) {
            return;
        }

        final RevisionGraphOptionsDialog optionsDialog = new RevisionGraphOptionsDialog(localFile, target.getEndRevision(), !singleFile, info, true, parent);
        // A cancelled dialog leaves the viewer untouched.
        if (!optionsDialog.confirm()) {
            return;
        }

        // `singleFile` is passed unchanged as the loader's first flag, and no entry path is given.
        final DeferredGraphLoader builder = new DeferredGraphLoader(singleFile, context.getContext().getMergeInfo(), null);
        final boolean filterMerges = optionsDialog.getReportChildren();
        final CacheMode cacheMode = optionsDialog.getSelectedResult();
        final RepositoryUrl startRevision = optionsDialog.getResultFilter();

        // A fresh repository is created for the task from the session's repository manager.
        final Repository2 factory = context.getOptions().getRepoManager().createRepository();
        // A location at a negative revision (HEAD) is loaded at the latest revision.
        final RevisionLocation loc = RevisionLocation.of(location.getUrl(), location.getRevision() >= 0 ? Long.valueOf(location.getRevision()) : null);
        final RevisionGraphTask2 task = new RevisionGraphTask2(loc, startRevision, parentDirectory, lowerBound, filterMerges, cacheMode, builder, context, factory, parent);
        viewer.handle(task);
    }
}
