/*
 * Gives a docking panel's title bar its component. It delegates to the wrapped dockable panel's
 * createTitleComponent for the given parent container, and a null parent throws
 * IllegalArgumentException.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

class ComponentFactory3 implements ComponentProvider<Container> {

    final DockablePanel panel;
    final DockingPanel owner;

    ComponentFactory3(DockingPanel dockingPanel, DockablePanel panel) {
        owner = dockingPanel;
        this.panel = panel;
    }

    public JComponent createComponent(Container parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return panel.createTitleComponent(parent);
    }
}
