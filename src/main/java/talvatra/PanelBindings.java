package talvatra;

import java.util.Set;

/**
 * Registers the panes of the merge dialog with the window's pane group, under its id with the components that take
 * the focus in it and its filter components.
 */
final class PanelBindings {
    private PanelBindings() {
    }

    public static void bind(PanelSection pane, String id, Set focusComponents, Set filterComponents, MergeLogger group) {
        group.register(id, pane, focusComponents, filterComponents);
    }
}
