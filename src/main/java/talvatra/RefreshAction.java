package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Action that re-scans the repository directories that have already been scanned.
 */
public final class RefreshAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;

    public static String getName() {
        return "Refresh";
    }

    public static String getDescriptionText() {
        return "Refresh already scanned repository directories.";
    }

    /**
     * Builds the action for the host's current selection event and sets its name, description and
     * icon.
     */
    @NotNull
    public static Task create(@NotNull BrowserSession context) {
        Task task = new RefreshAction(context.getHost().getEvent(), context);
        task.setLabel(getName());
        task.setDescription(getDescriptionText());
        task.setIcon(Icons.getSmallRefresh());
        return task;
    }

    public RefreshAction(@NotNull BrowserSelection event, BrowserSession context) {
        super(event);
        this.context = context;
        // Registers only after the context is assigned, because accepts reads the context.
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // The action also needs a selection on the host, on top of the base filter.
        return context.getHost().getSelection() != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        context.refresh();
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }
}
