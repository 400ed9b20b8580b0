package talvatra;

import java.awt.Component;
import java.awt.Container;

/**
 * Creates a component in a given parent container.
 */
interface ComponentRenderer {
    Component render(Container parent);
}
