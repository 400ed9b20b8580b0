package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A toggle of the project window's view filters, such as showing unversioned or ignored files:
 * its state is a flag of the project's view settings, and switching it refreshes the view.
 */
abstract class ViewFilterToggle extends Task {
    protected final OperationContext2 context;
    protected final TreeTable treeTable;
    protected final ProjectHolder projectHolder;
    private final Callback2 callback;

    protected ViewFilterToggle(@NotNull OperationContext2 context, TreeTable treeTable, ProjectHolder projectHolder,
                               @NotNull Callback2 callback) {
        this.context = context;
        this.treeTable = treeTable;
        this.projectHolder = projectHolder;
        this.callback = callback;
        setToggle(true);
    }

    protected abstract void setShown(@NotNull ProjectViewSettings viewSettings, @NotNull TreeTable treeTable, boolean shown);

    protected abstract boolean isShown(@NotNull ProjectViewSettings viewSettings);

    /**
     * Whether the toggle can be switched now: the window is active and shows a project.
     */
    protected boolean canExecute(@NotNull OperationContext2 context) {
        return context.isActive() && projectHolder.getProject() != null;
    }

    protected boolean canExecuteOn(Object data) {
        return canExecute((OperationContext2) data);
    }

    /**
     * Shows the flag without changing the settings.
     */
    protected final void setFilterValue(boolean shown) {
        setSelected(shown);
    }

    protected boolean isAvailable() {
        return super.isAvailable() && canExecuteOn(context);
    }

    public void refresh() {
        Project2 project = projectHolder.getProject();
        if (project != null) {
            setFilterValue(isShown(project.getFileFilter()));
        }
        super.refresh();
    }

    /**
     * Switches the flag in the project's view settings and lets the window show the result.
     */
    public void run() {
        Project2 project = projectHolder.getProject();
        if (project == null || !canExecute(context)) {
            return;
        }
        boolean shown = !isShown(project.getFileFilter());
        setShown(project.getFileFilter(), treeTable, shown);
        setFilterValue(shown);
        callback.execute();
    }
}
