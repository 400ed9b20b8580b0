package talvatra;

import java.util.Set;

/**
 * Registers the revision table of the log window with the window's pane group, under its id with the components that take
 * the focus in it and its filter components.
 */
final class PanelBinder {
    private PanelBinder() {
    }

    public static void bind(AbstractPanel pane, String id, Set focusComponents, Set filterComponents, TableLayout group) {
        group.register(id, pane, focusComponents, filterComponents);
    }
}
