package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Action that re-scans the repository directories that have already been scanned.
 */
public final class RefreshAction extends ActionFilter {

    private final ActionContext context;

    public static String getName() {
        return "Refresh";
    }

    public static String getDescription() {
        return "Refresh already scanned repository directories.";
    }

    /**
     * Builds the action for the host's current selection event and sets its name, description and
     * icon.
     */
    @NotNull
    public static Task create(@NotNull ActionContext context) {
        Task task = new RefreshAction(context.getHost().getEvent(), context);
        task.setName(getName());
        task.setDescription(getDescription());
        task.setIcon(Icons.getSmallRefresh());
        return task;
    }

    public RefreshAction(@NotNull SelectionEvent event, ActionContext context) {
        super(event);
        this.context = context;
        // Registers only after the context is assigned, because accepts reads the context.
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull SelectionEvent selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action also needs a selection on the host, on top of the base filter.
        return context.getHost().getSelection() != null;
    }

    protected void execute(@NotNull SelectionEvent selection) {
        context.refresh();
    }
}
