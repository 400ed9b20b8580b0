package talvatra;

/**
 * Supplies the standard tasks of the window that hosts an action set.
 */
public interface ActionHost {
    Task getCloseAction();

    /**
     * The help task, or null when the window has no help.
     */
    Task getHelpAction();
}
