/*
 * Toggle filter registered with its operation context on creation. Its on or off state is stored
 * in and read from the unversioned-files flag of the project view settings, and the tree table is
 * not touched.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class UnchangedFilter extends ViewFilterToggle {

    public UnchangedFilter(@NotNull OperationContext2 context,
                           TreeTable treeTable,
                           ProjectHolder projectDefaults,
                           @NotNull Callback2 source) {
        super(context, treeTable, projectDefaults, source);
        context.register(this);
    }

    @Override
    protected void setShown(@NotNull ProjectViewSettings viewSettings, @NotNull TreeTable treeTable, boolean showFilter) {
        viewSettings.setViewUnversionedFiles(showFilter);
    }

    @Override
    protected boolean isShown(@NotNull ProjectViewSettings viewSettings) {
        return viewSettings.getViewUnversionedFiles();
    }
}
