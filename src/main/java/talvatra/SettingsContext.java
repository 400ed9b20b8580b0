package talvatra;

/**
 * The project list that settings pages edit.
 */
public final class SettingsContext {
    private final ProjectList projects;

    public SettingsContext(ProjectList projects) {
        this.projects = projects;
    }

    public ProjectList getProjects() {
        return projects;
    }
}
