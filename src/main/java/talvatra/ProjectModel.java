package talvatra;

/**
 * The project list a checked-out or imported directory can be entered in as a new project.
 */
public interface ProjectModel {
}
