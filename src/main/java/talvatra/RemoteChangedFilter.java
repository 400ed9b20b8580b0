/*
 * Toggle filter that reads and writes the assigned-to-change-set flag of the project view
 * settings. create returns null when the change-set source check fails. canExecute first requires
 * the base checks and then syncs the toggle value with the settings. On a working copy root entry,
 * however, it forces the toggle on and reports itself not executable.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteChangedFilter extends ViewFilterToggle {

    /**
     * Creates the filter, or returns <code>null</code> if the context does not support it.
     */
    @Nullable
    public static RemoteChangedFilter create(@NotNull OperationContext2 created,
                                             Context uiState,
                                             TreeTable treeTable,
                                             ProjectHolder parent,
                                             @NotNull Callback2 callback) {
        if (!uiState.getChangeSetSource().check()) {
            return null;
        }

        return new RemoteChangedFilter(created, treeTable, parent, callback);
    }


    private RemoteChangedFilter(@NotNull OperationContext2 created,
                                TreeTable treeTable,
                                ProjectHolder parent,
                                @NotNull Callback2 callback) {
        super(created, treeTable, parent, callback);
        created.register(this);
    }

    @Override
    protected boolean isShown(@NotNull ProjectViewSettings viewSettings) {
        return viewSettings.getViewAssignedToChangeSet();
    }

    @Override
    protected void setShown(@NotNull ProjectViewSettings viewSettings, @NotNull TreeTable treeTable, boolean remoteChanged) {
        viewSettings.setViewAssignedToChangeSet(remoteChanged);
    }

    @Override
    protected boolean canExecute(@NotNull OperationContext2 context) {
        if (!super.canExecute(context)) {
            return false;
        }

        // Once the base checks pass, the holder's project is read without a null check.
        ProjectViewSettings defaults = projectHolder.getProject().getFileFilter();

        // An entry that is a working copy root sets the filter value to true and returns false, so
        // the toggle shows as on but cannot be run.
        if (context.getActionState().getEntry() != null && context.getActionState().getEntry().isWorkingCopyRoot()) {
            setFilterValue(true);
            return false;
        }

        // In every other case the toggle mirrors the stored setting each time enablement is
        // checked.
        setFilterValue(isShown(defaults));
        return true;
    }

    @Override
    protected boolean canExecuteOn(Object data) {
        return canExecute((OperationContext2) data);
    }
}
