package talvatra;

/**
 * The controller of the main window that frames are opened for; it also closes the project.
 */
public interface FrameContext {
    void closeProject();
}
