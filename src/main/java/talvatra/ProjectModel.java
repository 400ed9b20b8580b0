package talvatra;

/**
 * The project list a checked-out or imported directory can be entered in as a new project.
 */
public interface ProjectModel {
    /**
     * Whether the project is open in a window of this model; the project manager keeps open
     * projects. A model without windows has none open.
     */
    default boolean accepts(Project2 project) {
        return false;
    }

    /**
     * Whether the project is the one shown in the front window; none for a model without windows.
     */
    default boolean isSelected(Project2 project) {
        return false;
    }
}
