/*
 * Menu item that carries only an action id and reports the fixed type "action".
 * MenuCollectingVisitor builds one of these for each action node it visits.
 */
package talvatra;

import com.miratra.openapi.talvatra.gui.menu.MenuAction;

/**
 * Represents action based menu item.
 */
final class ActionMenuItem implements MenuAction {
    private final String actionId;

    public ActionMenuItem(String actionId) {
        this.actionId = actionId;
    }

    public String getType() {
        return "action";
    }

    public String getId() {
        return actionId;
    }
}
