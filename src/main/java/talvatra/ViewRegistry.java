package talvatra;

import java.util.Set;

/**
 * Registers the revision graph pane with the window's pane group, under its id with the components that take
 * the focus in it and its filter components.
 */
final class ViewRegistry {
    private ViewRegistry() {
    }

    public static void register(ContentPanel pane, String id, Set focusComponents, Set filterComponents, ViewHost group) {
        group.register(id, pane, focusComponents, filterComponents);
    }
}
