package talvatra;

/**
 * The choice to manage a directory as a new project: the project's name and the project list or
 * settings it is entered with.
 */
public final class Project {
    private final String name;
    private final Object source;

    Project(String name, Object source) {
        this.name = name;
        this.source = source;
    }

    public String getName() {
        return name;
    }

    /**
     * The ProjectModel or ProjectSettings the new project is entered with.
     */
    public Object getSource() {
        return source;
    }
}
