/*
 * Runs an SVN operation that loads a project's change set for a given set of working-copy roots
 * and upgrades any roots the load reports. It then stores the roots on the project and passes the
 * collected conflicts to the result sink. create pulls the repository, the change-set holder and
 * the parent window from the Context. enqueue adds one extra root to the project's current roots
 * and hands the new task to the context's result handler.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class FileListTask extends SvnOperation {
    private final ChangeSetHolder projectRef;
    private final FileSet files;
    private final Project2 selection;
    private final Preferences resultSink;
    private final ActivityHost callback;

    public static SvnOperation create(FileSet files, ProjectHolder project, Preferences resultSink,
                                      Context context, ActivityHost callback) {
        Project2 selection = project.getProject();
        Repository2 repo = context.getRepository();
        ChangeSetHolder projectRef = context.getChangeSet();
        return new FileListTask(files, repo, projectRef, selection, resultSink, callback, context.getParentWindow());
    }

    public static void enqueue(File extra, Project2 selection, ProjectHolder selectionRef,
                               Notifier eventBus, Context context, ActivityHost callback) {
        // Copies the current roots into a new list before adding to it. The extra file is added
        // only if it is not already present, so the set never holds the same root twice.
        List roots = new ArrayList(selection.getRoots().getFiles());
        if (!roots.contains(extra)) {
            roots.add(extra);
        }

        SvnOperation task = create(new FileSet(roots), selectionRef, eventBus, context, callback);
        context.getResultHandler().handle(task);
    }

    private FileListTask(FileSet files, Repository2 repository, ChangeSetHolder projectRef,
                         Project2 selection, Preferences resultSink, ActivityHost callback, ParentWindow errorParent) {
        super(repository, errorParent);
        // The repository and the error parent are checked only after the superclass constructor
        // has already received them.
        if (repository == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (errorParent == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        } else {
            this.projectRef = projectRef;
            this.files = files;
            this.selection = selection;
            this.resultSink = resultSink;
            this.callback = callback;
        }
    }

    /**
     * load fills conflicts, upgradeRoots and warnings as output lists, and the warnings are only
     * logged. If load or the upgrade throws SVNException, the last two steps are skipped, so the
     * project keeps its old roots and no conflicts are reported.
     */
    @Override
    protected void runOperation(Repository repository, ProgressMonitor progressMonitor, CancelMonitor cancel) throws SVNException {
        ConflictRegistry conflicts = new ConflictRegistry();
        List upgradeRoots = new ArrayList();
        List warnings = new ArrayList();
        this.projectRef.load(this.files, repository, conflicts, upgradeRoots, warnings);
        for (String warning : (List<String>) warnings) {
            FileListTask.log.warn(warning);
        }

        // Upgrading runs only when load named at least one root, and it reuses the same conflict
        // registry.
        if (upgradeRoots.size() > 0) {
            ProjectOpenTask.upgradeWorkingCopies(upgradeRoots, this.projectRef, this.callback, repository,
                    conflicts, progressMonitor, this.getErrorHandler());
        }

        this.selection.setRoots(this.files);
        this.resultSink.reportConflicts(conflicts);
    }
}
