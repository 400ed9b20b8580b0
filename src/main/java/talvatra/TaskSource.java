package talvatra;

/**
 * Supplies the task that carries out an action in a window; menus are built from it.
 */
public interface TaskSource {
    /**
     * @return the task, or null if this window has none for the action
     */
    Task taskFor(ActionModel action);
}
