package talvatra;

/**
 * The application-wide objects: the project list and defaults, the settings and the main window.
 */
public interface ApplicationServices {
    ProjectList getProjectList();

    ProjectDefaults getProjectDefaults();

    ApplicationSettings2 getApplicationSettings();

    ProjectWindow getMainFrame();

    /**
     * Where views register for settings changes.
     */
    ListenerRegistry getListenerRegistry();

    /**
     * The program's key maps (accelerators.xml).
     */
    Accelerators getAccelerators();
}
