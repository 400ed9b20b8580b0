package talvatra;

/**
 * The action set of a view window: each action's task, labelled and given an icon from the
 * window's action titles, and key strokes from the user's accelerators once installed.
 */
public abstract class HandlerBase extends CommandActionBase {
    private final AcceleratorKey keys;
    private final IconCache icons;

    protected HandlerBase(AcceleratorKey keys, IconCache icons, Accelerator accelerator) {
        super(null, keys::getTitle, accelerator);
        this.keys = keys;
        this.icons = icons;
    }

    /**
     * Binds the task to the action, completing its label, description and icon from the titles,
     * and returns it.
     */
    protected final Task register(ActionModel action, Task task) {
        if (task.getDescription() == null) {
            task.setDescription(keys.getDescription(action));
        }
        if (task.getIcon() == null) {
            task.setIcon(icons.getIcon(keys, action));
        }
        addAction(action, task);
        return task;
    }

    /**
     * Where menus and tool bars take this window's tasks from.
     */
    public final TaskSource getMenuHost() {
        ActionMap map = getActionMap();
        return map != null ? map : getActionContext();
    }

    /**
     * Gives the tasks their key strokes; called once the window is shown.
     */
    public void install() {
        activate();
    }

    /**
     * Takes the key strokes away again when the window closes.
     */
    public void dispose() {
        deactivate();
    }
}
