package talvatra;

/**
 * The action set of a window that builds its own menus: it binds a task to each action and hands
 * the tasks to the window's menu bar, tool bars and pop-up menus.
 */
abstract class MenuBase extends CommandActionBase {
    protected MenuBase(CommandSource commands, ActionHost host, ActionOwner keys) {
        super(host, commands, keys);
    }

    /**
     * Binds the task to the action and returns it.
     */
    protected final Task createAction(ActionModel action, Task task) {
        addAction(action, task);
        return task;
    }

    /**
     * Binds the task to the action; a null task leaves the action without one.
     */
    protected final void putEntry(ActionModel action, Task task) {
        addHandler(action, task);
    }

    /**
     * Binds the task to the action of the given id.
     */
    protected final void putEntry(String actionId, Task task) {
        putEntry(ActionModel.create(actionId), task);
    }
}
