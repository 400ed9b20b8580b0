/*
 * Action that opens the project settings dialog for the loaded project. It is enabled only while a
 * project is present. After the dialog is confirmed, it fires a refresh on the frame and notifies
 * its ChangeNotifier listeners. Then it saves the settings through the ProjectList. If new root
 * paths were chosen, it queues a FileListTask followed by a second save. A cancelled dialog
 * changes nothing.
 */
package talvatra;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class RootPathsTask extends OperationBase {
    private final ChangeNotifier notifier;
    private final Preferences context;
    private final ApplicationSettings2 settings;
    private final ProjectList settingsStore;
    private final EditionComponents services;
    private final ProjectHolder projectHolder;
    private final Context frame;
    private final ActivityHost parentTask;

    public RootPathsTask(@NotNull OperationContext2 operation, ChangeNotifier notifier, ProjectContext projectContext, EditionComponents services, Preferences context, ProjectHolder projectHolder, Context frame, ActivityHost parentTask) {
        super(operation);
        this.notifier = notifier;
        this.context = context;
        this.parentTask = parentTask;
        this.settings = projectContext.getProject();
        this.settingsStore = projectContext.getSettings();
        this.services = services;
        this.projectHolder = projectHolder;
        this.frame = frame;
        // Registers the object with the operation at the end of construction, after all fields are
        // assigned.
        operation.register(this);
    }

    @Override
    protected boolean canPerform(@NotNull OperationContext2 operation) {
        if (!super.canPerform(operation)) {
            return false;
        }
        // Enabled only while the holder has a project, because doExecute needs one to build the
        // dialog.
        return this.projectHolder.getProject() != null;
    }

    @Override
    protected void perform(Object operation) {
        doExecute((OperationContext2) operation);
    }

    protected void doExecute(@NotNull OperationContext2 operation) {
        ParentWindow parent = this.frame.getParentWindow();
        Repository2 repository = this.frame.getRepository();
        Project2 project = this.projectHolder.getProject();
        ProjectSettingsDialog dialog = new ProjectSettingsDialog(project, repository, this.settings, this.services, parent);
        if (!dialog.showModal()) {
            return;
        }
        // Listeners are notified before the save, so they run even if the save then fails.
        this.frame.getNotifier().fireRefresh();
        this.notifier.fireChanged();
        try {
            this.settingsStore.save(this.settings);
        } catch (IOException e) {
            ErrorReporter.reportIOException(e, parent, LoggerFactory.getLogger("talvatra.project"));
            // A failed save stops here, so new root paths are not applied either.
            return;
        }
        FileSet files = dialog.getRootPaths();
        // Null when the user did not confirm the root-paths dialog; the roots are then left as
        // they were.
        if (files != null) {
            this.frame.getResultHandler().handle(FileListTask.create(files, this.projectHolder, this.context, this.frame, this.parentTask));
            // The file list task sets the new roots in the background; the window's queue runs
            // its jobs in order, so this save comes after it.
            this.frame.getResultHandler().handle((monitor, cancelMonitor) -> {
                try {
                    this.settingsStore.save(this.settings);
                } catch (IOException e) {
                    ErrorReporter.reportIOException(e, parent, LoggerFactory.getLogger("talvatra.project"));
                }
            });
        }
    }

    @Override
    protected boolean isAllowed(Object operation) {
        // Delegates to canPerform, so the project check applies here too.
        return canPerform((OperationContext2) operation);
    }
}
