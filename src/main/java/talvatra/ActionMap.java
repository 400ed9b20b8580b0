package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The values an action set offers its actions, by key, such as its task and owner; menus can
 * take the action set's tasks from it.
 */
public final class ActionMap implements TaskSource {
    private final CommandActionBase actions;
    private final Object selection;
    private final Map values = new HashMap();

    ActionMap(CommandActionBase actions, Object selection) {
        this.actions = actions;
        this.selection = selection;
    }

    public void put(Object key, Object value) {
        values.put(key, value);
    }

    public Object get(Object key) {
        return values.get(key);
    }

    public Task taskFor(ActionModel action) {
        return actions.taskFor(action);
    }

    /**
     * What the actions act on, such as the view controller of the output tree.
     */
    public Object getSelection() {
        return selection;
    }
}
