package talvatra;

/**
 * Registers the tasks of a window's actions; an action without a task is left out, so its menu
 * items stay disabled.
 */
final class ActionRegistries {
    private final CommandActionBase actions;

    private ActionRegistries(CommandActionBase actions) {
        this.actions = actions;
    }

    /**
     * Also gives the window's actions their action map, which its menus are built from.
     */
    static ActionRegistries create(CommandActionBase actions, Object selection) {
        ActionMapFactory.create(actions, selection);
        return new ActionRegistries(actions);
    }

    void register(ActionModel action, Task task) {
        actions.addHandler(action, task);
    }
}
