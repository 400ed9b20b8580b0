/*
 * Toggle filter for recursive display, registered with its operation context on creation.
 * Switching it writes the recursive flag to the project view settings and applies the same value
 * to the tree table. Of the toggles shown here, it is the only one that changes the table
 * directly.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SubdirectoriesFilter extends ViewFilterToggle {

    public SubdirectoriesFilter(@NotNull OperationContext2 ctx,
                                TreeTable table,
                                ProjectHolder parentDisplayName,
                                @NotNull Callback2 callback) {
        super(ctx, table, parentDisplayName, callback);
        ctx.register(this);
    }

    @Override
    protected void setShown(@NotNull ProjectViewSettings viewSettings, @NotNull TreeTable treeTable, boolean subdirectories) {
        viewSettings.setViewRecursive(subdirectories);
        treeTable.setRecursive(subdirectories);
    }

    @Override
    protected boolean isShown(@NotNull ProjectViewSettings viewSettings) {
        return viewSettings.getViewRecursive();
    }
}
