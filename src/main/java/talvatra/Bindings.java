package talvatra;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;

/**
 * Makes a value findable through a component: it is kept as a client property of the component,
 * or of the root pane of a window, under a key.
 */
final class Bindings {
    private Bindings() {
    }

    static void bind(Object owner, Object value, Comparable key) {
        JComponent component = owner instanceof RootPaneContainer ? ((RootPaneContainer) owner).getRootPane()
                : owner instanceof JComponent ? (JComponent) owner : null;
        if (component != null) {
            component.putClientProperty(key, value);
        }
    }
}
