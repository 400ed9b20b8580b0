package talvatra;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A window's set of actions: the task behind each action, with the title from the command
 * source and the key stroke from the owner. Menus and tool bars are built from it.
 */
public abstract class CommandActionBase implements TaskSource {
    private final ActionHost host;
    private final CommandSource commands;
    private final ActionOwner keys;
    private final Map tasks = new LinkedHashMap();
    private boolean active;
    private ActionMap actionMap;

    protected CommandActionBase(ActionHost host, CommandSource commands, ActionOwner keys) {
        this.host = host;
        this.commands = commands;
        this.keys = keys;
    }

    public ActionHost getHost() {
        return host;
    }

    /**
     * Binds the task to the action; a null task (an action this edition does not offer) is left out.
     */
    public void addAction(ActionModel action, Task task) {
        if (task == null) {
            return;
        }
        String title = commands.getTitle(action);
        if (title != null && task.getLabel() == null) {
            task.setLabel(title);
        }
        tasks.put(action, task);
        if (active) {
            bindKey(action, task);
        }
    }

    /**
     * Binds the task to the action; a null task leaves the action without one.
     */
    public void addHandler(ActionModel action, Task task) {
        if (task != null) {
            addAction(action, task);
        }
    }

    public Task taskFor(ActionModel action) {
        return (Task) tasks.get(action);
    }

    /**
     * The source that menus and tool bars take the tasks from.
     */
    public TaskSource getActionContext() {
        return this;
    }

    void setActionMap(ActionMap actionMap) {
        this.actionMap = actionMap;
    }

    /**
     * The value map of the action set; null until one was created for it.
     */
    public ActionMap getActionMap() {
        return actionMap;
    }

    /**
     * Gives the tasks their key strokes.
     */
    public void activate() {
        active = true;
        for (Iterator it = tasks.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            bindKey((ActionModel) entry.getKey(), (Task) entry.getValue());
        }
    }

    /**
     * Takes the key strokes away again.
     */
    public void deactivate() {
        active = false;
        for (Iterator it = tasks.values().iterator(); it.hasNext();) {
            ((Task) it.next()).putValue(Action.ACCELERATOR_KEY, null);
        }
    }

    /**
     * Runs the task bound to the action, or the given task when none is bound.
     */
    protected void perform(ActionModel action, Task task) {
        Task bound = taskFor(action);
        (bound != null ? bound : task).run();
    }

    private void bindKey(ActionModel action, Task task) {
        KeyStroke keyStroke = keys != null ? keys.get(action) : null;
        task.putValue(Action.ACCELERATOR_KEY, keyStroke);
    }
}
