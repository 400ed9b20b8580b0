package talvatra;

import java.util.Set;

/**
 * Registers the panes of the repository browser with the window's pane group, under its id with the components that take
 * the focus in it and its filter components.
 */
final class ViewBinder {
    private ViewBinder() {
    }

    public static void bind(SectionBuilder pane, String id, Set focusComponents, Set filterComponents, BrowserState group) {
        group.register(id, pane, focusComponents, filterComponents);
    }
}
