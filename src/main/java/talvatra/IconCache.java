package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Keeps the icon of each action once it has been looked up in the action titles, so every tool
 * bar and menu built for the same actions shows the same icon instance.
 */
final class IconCache {
    private final Map<ActionModel, Icon> icons = new HashMap<ActionModel, Icon>();

    /**
     * The icon registered for the action in keys, or null when it has none.
     */
    synchronized Icon getIcon(AcceleratorKey keys, ActionModel action) {
        if (icons.containsKey(action)) {
            return icons.get(action);
        }
        Icon icon = keys != null ? keys.getIcon(action) : null;
        icons.put(action, icon);
        return icon;
    }
}
