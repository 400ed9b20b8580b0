package talvatra;

/**
 * Manages the working copies of the project shown in a project window.
 */
public final class WorkingCopyManager {
    private final ProjectWindow window;
    private final Object workingCopyRegistry;
    private final Notifier notifier;
    private final Context context;

    /**
     * The registry is where the program keeps its project windows; the notifier refreshes the
     * project's working copies after they changed.
     */
    public WorkingCopyManager(ProjectWindow window, Object workingCopyRegistry, AppInfo appInfo, Notifier notifier,
                              Context context) {
        this.window = window;
        this.workingCopyRegistry = workingCopyRegistry;
        this.notifier = notifier;
        this.context = context;
    }

    /**
     * The project whose working copies are managed; null when none is open.
     */
    public Project2 getProject() {
        return window.getProject();
    }

    public boolean hasCurrentProject() {
        return window.getProject() != null;
    }

    public boolean isProjectOpen() {
        return hasCurrentProject();
    }
}
