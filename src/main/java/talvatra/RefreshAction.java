/*
 * Supplies two Refresh tasks that share getName as their label and the small refresh icon. One is
 * a browser action that refreshes the session's scanned directories. The other is a tray-menu
 * ProjectRefresh that forwards to the main window's Refresh command.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class RefreshAction extends ActionFilter<BrowserSelection> {

    private final BrowserSession context;

    public static String getName() {
        return "Refresh";
    }

    public static String getDescriptionText() {
        return "Refresh already scanned repository directories.";
    }

    @NotNull
    public static Task create(@NotNull BrowserSession context) {
        Task task = new RefreshAction(context.getHost().getEvent(), context);
        task.setLabel(getName());
        task.setDescription(getDescriptionText());
        task.setIcon(Icons.getSmallRefresh());
        return task;
    }

    /**
     * The tray menu's Refresh: the main window's Refresh command.
     */
    @NotNull
    static Task create(@NotNull BrowserContext context) {
        Task task = new ProjectRefresh(context.getSelectionService());
        task.setLabel(getName());
        task.setDescription(StartTexts.getRefreshDescription());
        task.setIcon(Icons.getSmallRefresh());
        return task;
    }

    public RefreshAction(@NotNull BrowserSelection event, BrowserSession context) {
        super(event);
        this.context = context;
        event.register(this);
    }

    @Override
    protected boolean accepts(@NotNull BrowserSelection selection) {
        if (!super.accepts(selection)) {
            return false;
        }

        // Enablement depends on the host's current selection, not on the selection passed in.
        return context.getHost().getSelection() != null;
    }

    protected void execute(@NotNull BrowserSelection selection) {
        context.refresh();
    }

    @Override
    protected void perform(Object selection) {
        execute((BrowserSelection) selection);
    }

    /**
     * Runs the main window's Refresh command, when the window is open.
     */
    private static final class ProjectRefresh extends Task {
        private final ProjectContext projects;

        ProjectRefresh(ProjectContext projects) {
            this.projects = projects;
        }

        public void run() {
            // Nothing happens when the project window is not a MainFrame, the frame has no command
            // menu, or the menu has no REFRESH entry.
            ProjectWindow window = projects.getPreferences();
            CommandMenu commands = window instanceof MainFrame ? ((MainFrame) window).getCommandMenu() : null;
            Task refresh = commands != null ? commands.find(CommandMenu.REFRESH) : null;
            if (refresh != null) {
                refresh.run();
            }
        }
    }
}
