package talvatra;

/**
 * Manages the working copies of the project shown in a project window.
 */
public final class WorkingCopyManager {
    private final ProjectWindow window;

    public WorkingCopyManager(ProjectWindow window) {
        this.window = window;
    }

    /**
     * The project whose working copies are managed; null when none is open.
     */
    public Project2 getProject() {
        return window.getProject();
    }
}
