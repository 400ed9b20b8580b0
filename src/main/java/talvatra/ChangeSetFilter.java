/*
 * Toggle filter that shows or hides files by reading and writing the remote-changed flag of the
 * project view settings. It can only be obtained through create, which returns null when the
 * change-set source check fails, so callers must handle a missing filter. Construction hands the
 * table, holder and callback to the base toggle and then registers the filter with the operation
 * context.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChangeSetFilter extends ViewFilterToggle {

    /**
     * Creates the filter, or returns <code>null</code> if the context does not support it.
     */
    @Nullable
    public static ChangeSetFilter create(@NotNull OperationContext2 created,
                                         Context uiState,
                                         TreeTable treeTable,
                                         ProjectHolder context,
                                         @NotNull Callback2 callback) {
        if (!uiState.getChangeSetSource().check()) {
            return null;
        }

        return new ChangeSetFilter(created, treeTable, context, callback);
    }


    private ChangeSetFilter(@NotNull OperationContext2 created,
                            TreeTable treeTable,
                            ProjectHolder context,
                            @NotNull Callback2 callback) {
        super(created, treeTable, context, callback);
        created.register(this);
    }

    @Override
    protected void setShown(@NotNull ProjectViewSettings viewSettings, @NotNull TreeTable treeTable, boolean changeSets) {
        viewSettings.setViewRemoteChanged2(changeSets);
    }

    @Override
    protected boolean isShown(@NotNull ProjectViewSettings viewSettings) {
        return viewSettings.getViewRemoteChanged2();
    }
}
