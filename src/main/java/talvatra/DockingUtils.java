package talvatra;

import java.util.Set;

/**
 * Registers a panel of the project window's main area under its key, with the components that
 * take the focus in it and its filter components.
 */
final class DockingUtils {
    private DockingUtils() {
    }

    public static void addPanel(DockablePanel panel, String key, Set focusComponents, Set filterComponents, ViewGroup group) {
        panel.setKey(key);
        panel.setTitleComponents(focusComponents);
        panel.setFilterComponents(filterComponents);
        group.register(panel);
    }
}
