package talvatra;

/**
 * The application-wide objects: the project list and defaults, the settings and the main window.
 */
public interface ApplicationServices {
    ProjectList getProjectList();

    ProjectDefaults getProjectDefaults();

    ApplicationSettings2 getApplicationSettings();

    ProjectWindow getMainFrame();
}
